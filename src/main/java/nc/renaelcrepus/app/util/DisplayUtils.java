/*
 * Converts dp to pixels with the system display density, cached on first use.
 */
package nc.renaelcrepus.app.util;

import android.content.res.Resources;

public final class DisplayUtils {
    // The screen density, read on first use; -1 until then.
    public static float density = -1.0F;

    private DisplayUtils() {
    }

    public static int dp2Px(int dp) {
        if (density == -1.0F) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * density + 0.5F);
    }

    public static int getScreenWidth() {
        return ScreenMetricsUtils.getScreenWidth();
    }
}
