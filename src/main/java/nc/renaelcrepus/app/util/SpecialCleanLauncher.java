/*
 * Holds the names used by the special-clean feature and opens its screen. Every name is produced
 * once, while the class loads, by StringDecoder.decode. The public aliases below point at those
 * eight values, so aliases that share a source hold the same string. launch builds an Intent for
 * SpecialCleanActivity from the given activity, adds flags and an integer extra of 0, and starts
 * it.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

/**
 * 单例模式用于启动专业清理
 */
public final class SpecialCleanLauncher {
    static {
        // decoded values are not kept
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Assigned in declaration order during class initialization, after the static block, so every
     * alias further down reads an already set value.
     */
    public static final String FIRST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECOND_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String THIRD_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FOURTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FIFTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SIXTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SEVENTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EIGHTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The single shared instance; launch reads no fields, so one instance serves every caller.
     */
    public static final SpecialCleanLauncher INSTANCE = new SpecialCleanLauncher();

    // The names callers give the keys above: the store, the junk last found per app, the size cleaned per app and in all.
    public static final String PREF_NAME = FIRST_KEY;
    /**
     * PREF_NAME, STORE_NAME and storeName are three names for one string, so code using any of
     * them addresses the same entry.
     */
    public static final String STORE_NAME = FIRST_KEY;
    public static final String storeName = FIRST_KEY;
    public static final String KEY_WX_JUNK_SIZE = SECOND_KEY;
    public static final String sizeKey = SECOND_KEY;
    public static final String KEY_QQ_JUNK_SIZE = THIRD_KEY;
    public static final String KEY_SHORT_VIDEO_JUNK_SIZE = FOURTH_KEY;
    public static final String KEY_WX_CLEANED_SIZE = FIFTH_KEY;
    public static final String KEY_QQ_CLEANED_SIZE = SIXTH_KEY;
    public static final String KEY_SHORT_VIDEO_CLEANED_SIZE = SEVENTH_KEY;
    public static final String KEY_TOTAL_CLEANED_SIZE = EIGHTH_KEY;
    /**
     * Total cleaned size, clean size and special cache size resolve to one value, so they cannot
     * be stored under separate keys.
     */
    public static final String CLEAN_SIZE_KEY = EIGHTH_KEY;
    public static final String KEY_SPECIAL_CACHE_SIZE = EIGHTH_KEY;

    public final void launch(Activity activity) {
        // The given activity is both the Intent's context and the caller that starts the new
        // screen; the flags are passed as a raw int.
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(603979776);
        // The extra is keyed by a decoded name and always carries 0.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        activity.startActivity(intent);
    }
}
