/*
 * Each method forwards to a helper in ArrayUtils and keeps no state of its own. Several names map
 * to the same helper: three to the size helper and two to the float dp conversion.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;
import android.text.Spannable;

import com.oh.app.R;

import java.util.List;
import java.util.Map;

// Small collection, size, span and screen helpers (more of them live in ArrayUtils).
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * collectionSizeOrDefault, sizeOrDefault and limitedCapacity all return exactly what
     * ArrayUtils.collectionSizeOrDefault returns.
     */
    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return ArrayUtils.collectionSizeOrDefault(items, defaultSize);
    }

    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        return ArrayUtils.collectionSizeOrDefault(items, defaultSize);
    }

    public static int limitedCapacity(Iterable<?> items, int defaultSize) {
        return ArrayUtils.collectionSizeOrDefault(items, defaultSize);
    }

    public static <T> List<T> listOf(T item) {
        return ArrayUtils.listOf(item);
    }

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ArrayUtils.compare(a, b);
    }

    public static <T> T ensure(T value) {
        return ArrayUtils.requireNonNull(value);
    }

    public static String getString(Map<String, ?> map, String defaultValue, String... keys) {
        return ArrayUtils.getString(map, defaultValue, keys);
    }

    /**
     * dpToPx and floatDpToPx both give a float result; toPx is the int version.
     */
    public static float dpToPx(float dp) {
        return ArrayUtils.dpToPxF(dp);
    }

    public static float floatDpToPx(float dp) {
        return ArrayUtils.dpToPxF(dp);
    }

    public static int toPx(int dp) {
        return ArrayUtils.dpToPx(dp);
    }

    /**
     * The colour is always R.color.primary_green over the range from start to end.
     */
    public static void applySpan(Spannable text, int start, int end) {
        ArrayUtils.setSpanColor(text, R.color.primary_green, start, end);
    }

    // Takes the origin extra off the intent and returns it.
    public static String checkIntent(Intent intent) {
        return ArrayUtils.consumeIntent(intent);
    }

    /**
     * The host's current scan-done flag is passed in, along with a callback that sets the flag to
     * true when ArrayUtils runs it.
     */
    public static void showDialog(DialogBaseActivity activity, ScanStatus host, ExitDialog params) {
        ArrayUtils.showExitPrompt(activity, host.isScanDone(), () -> host.setScanDone(true), params);
    }

    public static void unregister(DialogBaseActivity activity, ScanStatus host) {
        ArrayUtils.dropExitDialog(activity);
    }
}
