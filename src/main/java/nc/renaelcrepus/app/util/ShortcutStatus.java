package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.pm.ShortcutManagerCompat;

// Whether this app may put a shortcut on the launcher.
public final class ShortcutStatus {
    public static final ShortcutStatus INSTANCE = new ShortcutStatus();

    private static final String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";

    private ShortcutStatus() {
    }

    // 0: shortcuts can be added; -1: not known to be allowed, the user is sent to the settings.
    public final int getStatus(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return ShortcutManagerCompat.isRequestPinShortcutSupported(context) ? 0 : -1;
        }
        return context.checkSelfPermission(INSTALL_SHORTCUT) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }

    // The shortcut is only requested: the launcher asks the user to confirm it (Android 8 and later).
    public final boolean isPinRequested() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
