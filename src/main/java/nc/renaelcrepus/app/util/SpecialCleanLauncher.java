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

    public static final String FIRST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECOND_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String THIRD_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FOURTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FIFTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SIXTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SEVENTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EIGHTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final SpecialCleanLauncher INSTANCE = new SpecialCleanLauncher();

    public final void launch(Activity activity) {
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(603979776);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        activity.startActivity(intent);
    }
}
