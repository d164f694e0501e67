/*
 * Publishes four dynamic launcher shortcuts (junk clean, security, CPU cooler, phone boost), each
 * opening MainActivity with extras set per key. The static block fills the key and id constants
 * once at class load. publishShortcuts builds one ShortcutInfo per key through createShortcutInfo,
 * which maps a key to its id, label, icon and extras with a switch on the key's hash code.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.content.pm.ShortcutManagerCompat;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;

public final class ShortcutHelper {

    /**
     * Keys select a branch in createShortcutInfo; ids are the ids given to ShortcutInfo.Builder.
     * All are assigned only in the static block.
     */
    public static final String junkCleanKey;
    public static final String cpuCoolerKey;
    public static final String phoneBoostKey;
    public static final String securityKey;
    public static final String junkCleanId;
    public static final String phoneBoostId;
    public static final String cpuCoolerId;
    public static final String securityId;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        junkCleanKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        cpuCoolerKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        phoneBoostKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        securityKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        junkCleanId = StringDecoder.decode(new byte[]{}, new byte[]{});
        phoneBoostId = StringDecoder.decode(new byte[]{}, new byte[]{});
        cpuCoolerId = StringDecoder.decode(new byte[]{}, new byte[]{});
        securityId = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void publishShortcuts() {
        // ShortcutManager exists from API 25, so older devices get no shortcuts.
        if (Build.VERSION.SDK_INT >= 25) {
            Context appContext = BaseApplication.appContext;
            // Publishing also requires ShortcutManagerCompat to report pinned-shortcut support for
            // the application context.
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(appContext)) {
                ShortcutManager shortcutManager = appContext.getSystemService(ShortcutManager.class);
                // Any exception while building or adding the list is swallowed. One failing entry
                // means none of the four are added, and the caller is not told.
                try {
                    ArrayList<ShortcutInfo> shortcutInfoList = new ArrayList<>();
                    Preconditions.checkValid(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Shortcut order in the list: junk clean, security, CPU cooler, phone boost.
                    shortcutInfoList.add(createShortcutInfo(appContext, junkCleanKey));
                    shortcutInfoList.add(createShortcutInfo(appContext, securityKey));
                    shortcutInfoList.add(createShortcutInfo(appContext, cpuCoolerKey));
                    shortcutInfoList.add(createShortcutInfo(appContext, phoneBoostKey));
                    shortcutManager.addDynamicShortcuts(shortcutInfoList);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds one shortcut for a key on a fresh intent. An unrecognized key leaves the id and label
     * as the literal "" and the icon as resource 0 when the builder runs.
     */
    public static final ShortcutInfo createShortcutInfo(Context context, String str) {
        String shortcutId = "";
        String shortcutText;
        int iconResId2;
        String source;
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // NEW_TASK | SINGLE_TOP | CLEAR_TOP
        intent.addFlags(872415232);
        // Each case constant must equal hashCode() of its key constant, and equals() then confirms
        // the match. If a key's value changes without its case label changing, that key reaches
        // the empty fallback.
        switch (str.hashCode()) {
            case -1253541095:
                if (str.equals(phoneBoostKey)) {
                    shortcutId = phoneBoostId;
                    shortcutText = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconResId2 = R.drawable.svg_pin_shortcut_phone_boost;
                    // Each matched branch sets the id, label, one feature extra and the source
                    // extra on the intent, and chooses the icon resource.
                    IntentExtras.addSource(intent, source);
                    break;
                } else {
                    shortcutText = "";
                    shortcutId = "";
                    iconResId2 = 0;
                    break;

                }
            case -884479701:
                if (str.equals(junkCleanKey)) {
                    shortcutId = junkCleanId;
                    shortcutText = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconResId2 = R.drawable.svg_pin_shortcut_junk_clean;
                    IntentExtras.addSource(intent, source);

                    break;
                } else {
                    shortcutText = "";
                    shortcutId = "";
                    iconResId2 = 0;
                    break;

                }
            case 760811897:
                if (str.equals(securityKey)) {
                    shortcutId = securityId;
                    shortcutText = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconResId2 = R.drawable.svg_pin_shortcut_security;
                    IntentExtras.addSource(intent, source);
                    break;
                } else {
                    shortcutText = "";
                    shortcutId = "";
                    iconResId2 = 0;
                    break;

                }
            case 961477167:
                if (str.equals(cpuCoolerKey)) {
                    shortcutId = cpuCoolerId;
                    shortcutText = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconResId2 = R.drawable.svg_pin_shortcut_cpu_cooler;
                    IntentExtras.addSource(intent, source);
                    break;
                } else {
                    shortcutText = "";
                    shortcutId = "";
                    iconResId2 = 0;
                    break;
                }
            default:
                shortcutText = "";
                shortcutId = "";
                iconResId2 = 0;
                break;
        }
        // The same text is used for both the short and the long label.
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, shortcutId)
                .setShortLabel(shortcutText)
                .setLongLabel(shortcutText)
                .setIcon(Icon.createWithResource(context, iconResId2))
                .setIntent(intent)
                .build();
        Preconditions.checkValid(shortcutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return shortcutInfo;
    }

}
