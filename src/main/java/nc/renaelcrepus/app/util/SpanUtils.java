package nc.renaelcrepus.app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public final class SpanUtils {
    private SpanUtils() {
    }

    // Colours the characters from start (inclusive) to end (exclusive) that the text has with a colour resource.
    public static void setSpanColor(SpannableString text, int colorRes, int start, int end) {
        int color = ColorCompat.getColor(BaseApplication.appContext, colorRes);
        int length = text.length();
        text.setSpan(new ForegroundColorSpan(color), Math.min(start, length), Math.min(end, length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
