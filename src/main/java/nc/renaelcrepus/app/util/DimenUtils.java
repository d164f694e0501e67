/*
 * Converts dp to pixels by passing on to DisplayUtils.dp2Px.
 */
package nc.renaelcrepus.app.util;

public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(int dp) {
        return DisplayUtils.dp2Px(dp);
    }
}
