package nc.renaelcrepus.app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public final class SpanUtils {
    private SpanUtils() {
    }

    // Colours the characters from start (inclusive) to end (exclusive) with a colour resource.
    public static void setSpanColor(SpannableString text, int colorRes, int start, int end) {
        int color = ColorCompat.getColor(BaseApplication.appContext, colorRes);
        text.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
