/*
 * Converts dp to pixels by passing on to DisplayUtils.dp2Px, which rounds to the nearest pixel.
 */
package nc.renaelcrepus.app.util;

public final class DpUtils {
    private DpUtils() {
    }

    public static int dp(int dp) {
        return DisplayUtils.dp2Px(dp);
    }
}
