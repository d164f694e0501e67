package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

// Accessibility helpers: whether the app's accessibility service is switched on, and a handler on the main thread.
public final class AccessibilityNodeHelper {
    private AccessibilityNodeHelper() {
    }

    public static boolean isAccessibilityServiceEnabled() {
        Context context = BaseApplication.appContext;
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName() + "/");
    }

    public static Handler createMainHandler(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }
}
