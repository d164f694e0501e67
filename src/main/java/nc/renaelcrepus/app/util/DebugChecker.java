/*
 * Reports whether the app's own package is marked debuggable, doing the lookup once and caching
 * the answer in a static field.
 */
package nc.renaelcrepus.app.util;

public class DebugChecker {
    /**
     * Null until the first call has finished.
     */
    public static Boolean debuggableCache;

    public static boolean isDebuggable() {
        Boolean bool = debuggableCache;
        if (bool != null) {
            return bool;
        }
        try {
            boolean z = true;
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            if ((BaseApplication.appContext.getPackageManager().getApplicationInfo(BaseApplication.appContext.getPackageName(), 0).flags & 2) == 0) {
                z = false;
            }
            debuggableCache = z;
        } catch (Throwable th) {
            // Any failure during the lookup is cached as false, so later calls return false
            // without retrying.
            debuggableCache = Boolean.valueOf(false);
        }
        return debuggableCache.booleanValue();
    }

}
