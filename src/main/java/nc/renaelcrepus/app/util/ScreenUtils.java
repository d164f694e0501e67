/*
 * Hands the screen width on to ScreenMetricsUtils, which reads it once and caches it.
 */
package nc.renaelcrepus.app.util;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return ScreenMetricsUtils.getScreenWidth();
    }
}
