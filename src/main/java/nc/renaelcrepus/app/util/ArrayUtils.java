/*
 * Static helpers with no shared state apart from the renderer globals at the top. The config
 * helpers walk nested maps from Gson by a path of keys. The resource, span and dp helpers go
 * through the application context and the system display density. The exit-dialog helpers make the
 * back press two-step through a flag kept by the host. The keyframe readers turn an animatable
 * JSON property into keyframes: readKeyframes calls readKeyframe for each keyframe object and a
 * value parser for each value, then links each keyframe's end to the next one's start.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieComposition;

import android.util.Pair;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import com.google.gson.Gson;
import com.oh.app.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import com.google.android.material.shape.CornerTreatment;

// Grab-bag of small helpers the app calls everywhere: collections, config maps, resources, spans, dp sizes,
// intent origin extras, exit dialogs, the keyframe parse steps of the animation parser and the renderer's globals.
public final class ArrayUtils {

    // ---- the renderer's globals (set when the skeleton animation host starts)

    public static AppHost host;
    /**
     * Static and process-wide; each field stays null until something assigns it, so a read before
     * the host starts gives null.
     */
    public static Platform app;
    public static Platform INSTANCE;
    public static AudioPlayer graphics;
    public static GlBlend glBlend;
    // Set only where vertex array objects are available.
    public static GlBlend vaoSupported;
    public static FileStore fileStore;
    public static AudioController audioController;

    private ArrayUtils() {
    }

    // ---- arrays and collections

    @SafeVarargs
    public static <T> ArrayList<T> asList(T... items) {
        // A modifiable copy: the list from Arrays.asList alone is fixed-size, and adding to it
        // would throw.
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Unlike asList, the result cannot grow: one item gives an immutable singleton list, and
        // any other count gives a fixed-size view backed by the varargs array.
        return items.length == 1 ? Collections.singletonList(items[0]) : Arrays.asList(items);
    }

    public static <T> Set<T> setOf(T[] items) {
        // LinkedHashSet keeps the array's order and drops later duplicates.
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    public static <T> List<T> toList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <K, V> HashMap<K, V> toMap(Pair<K, V>[] pairs) {
        // When two pairs have equal first values, the later pair overwrites the earlier one.
        HashMap<K, V> map = new HashMap<>(pairs.length);
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static <T> boolean contains(T[] items, T item) {
        return indexOf(items, item) >= 0;
    }

    public static <T> int indexOf(T[] items, T item) {
        // Objects.equals lets a null item match a null element; the first match wins, and -1 means
        // none.
        for (int i = 0; i < items.length; i++) {
            if (Objects.equals(items[i], item)) {
                return i;
            }
        }
        return -1;
    }

    public static <T> void forEach(Iterable<T> items, Consumer<? super T> action) {
        for (T item : items) {
            action.accept(item);
        }
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        // A list of fewer than two elements is returned as is, without calling Collections.sort.
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        sort(list, comparator);
    }

    // The size of a collection, or the given guess for other iterables.
    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }

    // Compares two values, a null one being the smaller.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Comparable<?>> int compare(T a, T b) {
        // Identical references, including two nulls, compare equal; for example, compare(null, 3)
        // is -1 and compare(3, null) is 1.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        // Raw cast: a and b must be comparable to each other, or compareTo throws
        // ClassCastException.
        return ((Comparable) a).compareTo(b);
    }

    public static <T extends Comparable<?>> int compareInts(T a, T b) {
        // Same ordering as compare, with null first.
        return compare(a, b);
    }

    // ---- checks

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        return requireNonNull(value, message);
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // Rejects a negative offset or count (their OR is negative when either sign bit is set),
        // an offset past size, or a count running past the end. For example, size 10, offset 8 and
        // count 3 fail because 10 - 8 < 3. Subtracting rather than adding offset and count avoids
        // long overflow.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

    // The receiver check of a label provider's default summary.
    public static void record(LabelProvider provider) {
        requireNonNull(provider);
    }

    public static void touch(LabelProvider provider) {
        // Only checks that the provider is non-null, throwing NullPointerException otherwise.
        requireNonNull(provider);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isTerminated(Activity activity) {
        // Either state counts, so a screen already finishing is treated the same as a destroyed
        // one.
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isAccessGranted() {
        return AccessibilityServiceManager.INSTANCE.isAccessibilityEnabled();
    }

    // A short name of the holder for the adapter's log.
    public static String describe(Object holder) {
        return holder.getClass().getSimpleName();
    }

    public static String getStateInfo() {
        // Gives the calling thread's name.
        return Thread.currentThread().getName();
    }

    // ---- values read from config maps: keys name the path through nested maps

    public static Object getValue(Map<String, ?> map, String... keys) {
        // Walks one map level per key, and a non-map value met before a key ends the walk with
        // null. With no keys, the map itself is returned. For example, keys ("a", "b") on
        // {a:{b:5}} give 5, and on {a:5} give null.
        Object value = map;
        for (String key : keys) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getOrDefault(Map<String, ?> map, T defaultValue, String... keys) {
        Object value = getValue(map, keys);
        // The cast is unchecked, so a value of another type than T fails only later, where the
        // caller uses it; a null value also gives the default.
        return value != null ? (T) value : defaultValue;
    }

    public static String getString(Map<String, ?> map, String defaultValue, String... keys) {
        Object value = getValue(map, keys);
        // Any non-null value is turned into text, so a number that Gson read as the double 3.0
        // gives "3.0".
        return value != null ? value.toString() : defaultValue;
    }

    public static int getInt(Map<String, ?> map, int defaultValue, String... keys) {
        Object value = getValue(map, keys);
        if (value instanceof Number) {
            // A number is truncated toward zero, so 2.9 gives 2. Text is trimmed and parsed, and
            // text that does not parse gives the default.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(Map<String, ?> map, boolean defaultValue, String... keys) {
        Object value = getValue(map, keys);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Text gives true only for "true" in any letter case; other text gives false rather
            // than the default, and other value types give the default.
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> getMap(Map<String, ?> map, Map<String, ?> defaultValue, String... keys) {
        Object value = getValue(map, keys);
        // A value of another type gives the default, just as a missing one does; getList below
        // works the same way.
        return value instanceof Map ? (Map<String, ?>) value : defaultValue;
    }

    public static List<?> getList(Map<String, ?> map, List<?> defaultValue, String... keys) {
        Object value = getValue(map, keys);
        return value instanceof List ? (List<?>) value : defaultValue;
    }

    // Reads a JSON object into nested maps and lists; an empty text gives an empty map.
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parse(String json) {
        // Gson reads nested JSON numbers as Double, which getInt above truncates when asked for an
        // int.
        Map<String, Object> map = new Gson().fromJson(json, LinkedHashMap.class);
        return map != null ? map : new LinkedHashMap<>();
    }

    // ---- streams and files

    public static InputStream toStream(InputStream in) {
        // Closing the buffered stream also closes the wrapped one.
        return new BufferedInputStream(in);
    }

    public static String readText(Reader reader) throws IOException {
        StringWriter out = new StringWriter();
        char[] buffer = new char[8192];
        int count;
        // Copies until read returns -1; the reader is not closed here, so the caller still owns
        // it.
        while ((count = reader.read(buffer)) >= 0) {
            out.write(buffer, 0, count);
        }
        return out.toString();
    }

    // The text after the last dot of the file name, or "" when there is none.
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // For example, "a.tar.gz" gives "gz", ".hidden" gives "hidden" and "README" gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    // ---- installed apps

    public static Map<String, ApplicationInfo> getLaunchableApps(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, ApplicationInfo> result = new HashMap<>();
        for (ApplicationInfo info : apps) {
            // Keeps only packages that have a launch intent, keyed by package name; later
            // duplicates overwrite earlier ones.
            if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                result.put(info.packageName, info);
            }
        }
        return result;
    }

    public static Map<String, String> getLabels(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, String> result = new HashMap<>();
        for (ApplicationInfo info : apps) {
            // loadLabel falls back to the package name when the app has no label.
            result.put(info.packageName, info.loadLabel(packageManager).toString());
        }
        return result;
    }

    public static Map<String, Drawable> getIcons(PackageManager packageManager, List<String> packageNames) {
        HashMap<String, Drawable> result = new HashMap<>();
        for (String packageName : packageNames) {
            try {
                // A package with no icon lookup is left out of the map, so callers must expect
                // absent keys.
                result.put(packageName, packageManager.getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled meanwhile
            }
        }
        return result;
    }

    // ---- resources

    public static String getString(int resId) {
        return BaseApplication.appContext.getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static String resolveString(int resId) {
        return getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.appContext, resId);
    }

    // The color state list at index of the styled attributes, resolving color resources.
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        // A color resource goes through AppCompatResources, so a selector file resolves too. A raw
        // color value, or a resource that yields null, falls back to the array's own
        // getColorStateList.
        if (attributes.hasValue(index)) {
            int resId = attributes.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    // ---- dp to px

    private static float density() {
        // Uses the system display density, so no context is needed.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive values half up: at density 2.75, 10dp is 27.5
        // + 0.5 = 28.0 and gives 28. For negative dp the cast truncates toward zero, so -3dp gives
        // -7 rather than -8.
        return (int) (dp * density() + 0.5f);
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    public static float dpToPxF(float dp) {
        // The float variants here and below skip rounding and keep the fraction.
        return dp * density();
    }

    public static float dpToPxFloat(float dp) {
        return dp * density();
    }

    public static float dpOffset(float dp) {
        return dp * density();
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static float dp(float dp) {
        return dp * density();
    }

    // The line view's random spans are given in dp.
    public static int randomRange(int dp) {
        return dpToPx(dp);
    }

    // ---- spans over [start, end)

    // A range past a text shortened by a hidden (empty) part is cut at its end, as SpanUtils does.
    public static void setSpanColor(Spannable text, int colorRes, int start, int end) {
        int length = text.length();
        text.setSpan(new ForegroundColorSpan(getColor(colorRes)), Math.min(start, length), Math.min(end, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void applyBoldSpan(Spannable text, int start, int end) {
        // Needs 0 <= start <= end <= length; unlike setSpanColor, this range is not clamped to the
        // text.
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void applyStyle(Spannable text, int start, int end) {
        applyBoldSpan(text, start, end);
    }

    public static void applyColorSpan(Spannable text, int start, int end) {
        // applyColorSpan and setHighlightSpan both colour with primary_red_light.
        setSpanColor(text, R.color.primary_red_light, start, end);
    }

    public static void setHighlightSpan(Spannable text, int start, int end) {
        setSpanColor(text, R.color.primary_red_light, start, end);
    }

    public static void applySpan(Spannable text, int start, int end) {
        // applySpan and highlightRange both colour with size_red.
        setSpanColor(text, R.color.size_red, start, end);
    }

    public static void highlightRange(Spannable text, int start, int end) {
        setSpanColor(text, R.color.size_red, start, end);
    }

    // ---- paths from SVG path data

    public static void parsePathData(String pathData, Path path) {
        PathParser.PathDataNode.nodesToPath(PathParser.createNodesFromPathData(pathData), path);
    }

    public static void parsePath(String pathData, Path path) {
        parsePathData(pathData, path);
    }

    public static void initPath(String pathData, Path path) {
        parsePathData(pathData, path);
    }

    public static void loadPath(String pathData, Path path) {
        parsePathData(pathData, path);
    }

    // ---- colors and numbers of the animation code

    // The float that packs an ABGR color for the batch (the lowest alpha bit is dropped).
    public static float toFloatBits(int abgr) {
        // Clearing bit 24, the lowest bit of the alpha byte, means the float's exponent bits are
        // never all ones, so the pattern is never a NaN that the conversion could change. For
        // example, 0xFFFFFFFF becomes 0xFEFFFFFF, which is alpha 254 instead of 255.
        return Float.intBitsToFloat(abgr & 0xfeffffff);
    }

    public static float intToFloatBits(int abgr) {
        return toFloatBits(abgr);
    }

    public static int lerpValue(float fraction, int start, int end) {
        // The cast truncates toward zero: fraction 0.5 from 0 to 5 gives 2, since 2.5 is cut.
        return (int) (start + fraction * (end - start));
    }

    // Interpolates two ARGB colors in linear light.
    public static int evaluateColor(float fraction, int startColor, int endColor) {
        // Equal colors return at once, with no rounding through the conversions.
        if (startColor == endColor) {
            return startColor;
        }
        // Channels are unpacked as ARGB. Alpha is mixed as it is, while RGB is mixed after
        // conversion to linear light and then converted back. Halfway from black to white
        // therefore gives about 188 per channel, not 128.
        float startA = ((startColor >> 24) & 0xff) / 255.0f;
        float startR = toLinear(((startColor >> 16) & 0xff) / 255.0f);
        float startG = toLinear(((startColor >> 8) & 0xff) / 255.0f);
        float startB = toLinear((startColor & 0xff) / 255.0f);
        float endA = ((endColor >> 24) & 0xff) / 255.0f;
        float endR = toLinear(((endColor >> 16) & 0xff) / 255.0f);
        float endG = toLinear(((endColor >> 8) & 0xff) / 255.0f);
        float endB = toLinear((endColor & 0xff) / 255.0f);

        float a = (startA + fraction * (endA - startA)) * 255.0f;
        float r = toSrgb(startR + fraction * (endR - startR)) * 255.0f;
        float g = toSrgb(startG + fraction * (endG - startG)) * 255.0f;
        float b = toSrgb(startB + fraction * (endB - startB)) * 255.0f;
        // For a fraction in [0, 1] each channel rounds to 0..255, so the shifted channels do not
        // overlap.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

    private static float toLinear(float srgb) {
        // The sRGB transfer curve: linear near black, a 2.4 power above 0.04045; toSrgb below is
        // its inverse.
        return srgb <= 0.04045f ? srgb / 12.92f : (float) Math.pow((srgb + 0.055f) / 1.055f, 2.4f);
    }

    private static float toSrgb(float linear) {
        return linear <= 0.0031308f ? linear * 12.92f : (float) (Math.pow(linear, 1.0 / 2.4) * 1.055 - 0.055);
    }

    // A random number of the inclusive range.
    public static int randomInt(RandomUtils random, NumberRange range) {
        if (range.first > range.last) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }
        // Widened to long before the +1, so a last of Integer.MAX_VALUE cannot overflow; for
        // example, the range 1..6 passes 1 and 7.
        return (int) random.nextLong(range.first, (long) range.last + 1);
    }

    public static long nextLong(RandomUtils random, LongBounds range) {
        if (range.first > range.last) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }
        // When last is Long.MAX_VALUE, last + 1 would overflow, so the bounds move down by one and
        // the result moves up by one. For example, first 5 asks for 4..MAX and adds 1. The full
        // long range has no room to shift and goes straight to nextLong(MIN, MAX).
        if (range.last < Long.MAX_VALUE) {
            return random.nextLong(range.first, range.last + 1);
        }
        return range.first > Long.MIN_VALUE
                ? random.nextLong(range.first - 1, range.last) + 1
                : random.nextLong(Long.MIN_VALUE, Long.MAX_VALUE);
    }

    // ---- the origin extra that screens pass on (DialogBaseActivity.EXTRA_ORIGIN)

    public static void prepareIntent(Intent intent, String origin) {
        intent.putExtra(DialogBaseActivity.EXTRA_ORIGIN, origin);
    }

    public static void putFlag(Intent intent, String origin) {
        prepareIntent(intent, origin);
    }

    public static void markExtra(Intent intent, String origin) {
        prepareIntent(intent, origin);
    }

    // Takes the origin off the intent and returns it.
    public static String consumeIntent(Intent intent) {
        String origin = intent.getStringExtra(DialogBaseActivity.EXTRA_ORIGIN);
        // Because the extra is removed, a second call on the same intent returns null.
        intent.removeExtra(DialogBaseActivity.EXTRA_ORIGIN);
        return origin;
    }

    public static String handleIntent(Intent intent) {
        return consumeIntent(intent);
    }

    public static void consumeExtra(Intent intent, String name) {
        intent.removeExtra(name);
    }

    // ---- the app's own content providers, reached through call()

    public static Bundle callProvider(Uri uri, String method, String arg, Bundle extras) {
        try {
            // Null comes back both when the provider answers null and when the call throws, so
            // callers cannot tell the two apart.
            return BaseApplication.appContext.getContentResolver().call(uri, method, arg, extras);
        } catch (Exception e) {
            // provider missing or its process gone
            return null;
        }
    }

    public static Bundle deleteFrom(Uri uri, String method, String arg, Bundle extras) {
        // These three aliases pass their arguments through unchanged to callProvider.
        return callProvider(uri, method, arg, extras);
    }

    public static Bundle startLoader(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    public static Bundle subscribeContentFlow(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    // ---- analytics shortcuts

    public static void reportCount(int count) {
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
    }

    public static void reportDuration(long millis) {
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + millis);
    }

    // ---- the exit dialog of a screen: a second back press while it was shown leaves at once

    public static void showExit(DialogBaseActivity activity, DarkModeHost host, ExitDialog params) {
        // host.isDarkMode() is read as the shown flag, and setDarkMode(true) is what sets it.
        showExitPrompt(activity, host.isDarkMode(), () -> host.setDarkMode(true), params);
    }

    public static void showDialog(DialogBaseActivity activity, DarkModeHost host, ExitDialog params) {
        showExit(activity, host, params);
    }

    public static void showExitDialog(DialogBaseActivity activity, DarkModeHost host, ExitDialog params) {
        showExit(activity, host, params);
    }

    public static void showConfirmDialog(DialogBaseActivity activity, AntivirusInterface host, ExitDialog params) {
        // The same flow, with the host's dialog-showing flag as the shown flag.
        showExitPrompt(activity, host.isDialogShowing(), () -> host.setDialogShowing(true), params);
    }

    static void showExitPrompt(DialogBaseActivity activity, boolean shown, Runnable markShown, ExitDialog params) {
        // This method only ever sets the flag; once it is true, the screen finishes without
        // showing a dialog.
        if (shown) {
            activity.finish();
            return;
        }
        // Marked before the dialog is built, so a back press while the dialog is open already
        // counts as the second.
        markShown.run();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_prevent_back, null);
        ((TextView) view.findViewById(R.id.titleLabel)).setText(params.title);
        ((TextView) view.findViewById(R.id.contentLabel)).setText(params.content);
        Button okButton = view.findViewById(R.id.okButton);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        okButton.setText(params.okText);
        cancelButton.setText(params.cancelText);
        okButton.setOnClickListener(v -> onExitOk(activity, params));
        cancelButton.setOnClickListener(v -> onExitCancel(activity, params));
        // The close button only dismisses: no action runs, the screen stays, and the flag remains
        // set.
        view.findViewById(R.id.closeImageView).setOnClickListener(v -> activity.dismissDialog());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        activity.showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // The width is the screen width minus 24dp on each side; for example, 1080px at
            // density 3 gives 1080 - 144 = 936px. The -2 height is WRAP_CONTENT, and the layout is
            // set after the dialog is shown.
            window.setLayout(ScreenMetricsUtils.getScreenWidth() - 2 * dpToPx(24), -2);
        }
    }

    // OK runs the dialog's action; without one OK is the way out.
    private static void onExitOk(DialogBaseActivity activity, ExitDialog params) {
        // Dismissed first, so okAction runs with the dialog already gone.
        activity.dismissDialog();
        if (params.okAction != null) {
            params.okAction.invoke();
        } else {
            activity.finish();
        }
    }

    // Cancel leaves when OK is the action, otherwise it keeps the screen.
    private static void onExitCancel(DialogBaseActivity activity, ExitDialog params) {
        activity.dismissDialog();
        if (params.okAction != null) {
            activity.finish();
        }
    }

    /**
     * The scanning and idle variants below share the same OK, cancel and close behaviour and
     * ignore the view.
     */
    public static void onScanningDialogOkClicked(DialogBaseActivity activity, ExitDialog params, View view) {
        onExitOk(activity, params);
    }

    public static void onScanningDialogCancelClicked(DialogBaseActivity activity, ExitDialog params, View view) {
        onExitCancel(activity, params);
    }

    public static void onScanningDialogCloseClicked(DialogBaseActivity activity, ExitDialog params, View view) {
        activity.dismissDialog();
    }

    public static void onIdleDialogOkClicked(DialogBaseActivity activity, ExitDialog params, View view) {
        onExitOk(activity, params);
    }

    public static void onIdleDialogCancelClicked(DialogBaseActivity activity, ExitDialog params, View view) {
        onExitCancel(activity, params);
    }

    public static void onIdleDialogCloseClicked(DialogBaseActivity activity, ExitDialog params, View view) {
        activity.dismissDialog();
    }

    // On stop a screen that stays drops its exit dialog.
    static void dropExitDialog(DialogBaseActivity activity) {
        if (!isTerminated(activity)) {
            activity.dismissDialog();
        }
    }

    public static void cancelPending(DialogBaseActivity activity, DarkModeHost host) {
        // Each of these four ignores its host and only drops the dialog, so the host's shown flag
        // stays set.
        dropExitDialog(activity);
    }

    public static void unbind(DialogBaseActivity activity, DarkModeHost host) {
        dropExitDialog(activity);
    }

    public static void unregister(DialogBaseActivity activity, DarkModeHost host) {
        dropExitDialog(activity);
    }

    public static void unregisterListener(DialogBaseActivity activity, AntivirusInterface host) {
        dropExitDialog(activity);
    }

    // ---- keyframe parse steps of the animation parser

    public static FloatKeyframeTrack parseFloatTrack(JsonReader reader, LottieComposition composition, boolean isDp)
            throws ReaderException {
        // isDp multiplies each value by the device density; otherwise the scale is 1.
        return new FloatKeyframeTrack(readKeyframes(reader, composition, isDp ? density() : 1f, ArrayUtils::readFloatValue));
    }

    public static FloatKeyframeTrack parseAnimatable(JsonReader reader, LottieComposition composition, boolean isDp)
            throws ReaderException {
        return parseFloatTrack(reader, composition, isDp);
    }

    public static TrimPath parseTrimPath(JsonReader reader, LottieComposition composition) throws ReaderException {
        // Int tracks round each scaled number with Math.round.
        return new TrimPath(readKeyframes(reader, composition, 1f, ArrayUtils::readIntValue));
    }

    public static KeyframeList parseKeyframes(JsonReader reader, LottieComposition composition) throws ReaderException {
        return new KeyframeList(readKeyframes(reader, composition, 1f, ArrayUtils::readIntValue));
    }

    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition,
            ValueParser<T> parser) throws ReaderException {
        return readKeyframes(reader, composition, 1f, parser);
    }

    public static <T> List<Keyframe<T>> parseValue(JsonReader reader, LottieComposition composition,
            ValueParser<T> parser) throws ReaderException {
        return readKeyframes(reader, composition, 1f, parser);
    }

    public static PointKeyframeAnimation parseAnimatablePoint(JsonReader reader, LottieComposition composition)
            throws ReaderException {
        // Point values are always multiplied by the density.
        return new PointKeyframeAnimation(readKeyframes(reader, composition, density(), ArrayUtils::readPoint));
    }

    // Hidden JSON names, loaded with the first parse.
    private static final class KeyframeNames {
        /**
         * Built once, on the first parse. Each name's position is the index selectName returns,
         * and the switches in readKeyframe and readPoint depend on that order.
         */
        static final JsonReader.Options VALUE = JsonReader.Options.of(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // start frame, start value, end value, out and in control points, hold
        static final JsonReader.Options KEYFRAME = JsonReader.Options.of(
                StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        static final JsonReader.Options POINT = JsonReader.Options.of(
                StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // An animatable property: an object whose value is a static value or an array of keyframes.
    private static <T> List<Keyframe<T>> readKeyframes(JsonReader reader, LottieComposition composition, float scale,
            ValueParser<T> parser) throws ReaderException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        // A string in place of the object leaves the property with no keyframes.
        if (reader.peek() == JsonReader.Token.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // Only the value name is read; any other name is skipped together with its value.
            if (reader.selectName(KeyframeNames.VALUE) != 0) {
                reader.skipName();
                reader.skipValue();
                continue;
            }
            if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                // An array whose first element is a number is one static value, such as [10, 20]
                // for a point; an array of objects is the list of keyframes.
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    // a static value given as an array of numbers
                    keyframes.add(new Keyframe<>(parser.parse(reader, scale)));
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(readKeyframe(reader, composition, scale, parser));
                    }
                }
                reader.endArray();
            } else {
                // A bare number or object is a static value as well.
                keyframes.add(new Keyframe<>(parser.parse(reader, scale)));
            }
        }
        reader.endObject();

        // each keyframe ends where the next starts
        for (int i = 0; i < keyframes.size() - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = keyframes.get(i + 1);
            // For example, keyframes starting at 0, 10 and 20: the first ends at 10 and the second
            // at 20, and a keyframe without an end value takes the next one's start value.
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
            }
        }
        // A last keyframe missing its start or end value is dropped, after its start frame has
        // already become the previous keyframe's end. A single keyframe is kept either way.
        if (keyframes.size() > 1) {
            Keyframe<T> last = keyframes.get(keyframes.size() - 1);
            if (last.startValue == null || last.endValue == null) {
                keyframes.remove(last);
            }
        }
        return keyframes;
    }

    public static <T> Keyframe<T> readKeyframe(JsonReader reader, LottieComposition composition, float scale,
            ValueParser<T> parser) throws ReaderException {
        // Defaults for names absent from the object: frame 0, no values, no control points, not
        // held.
        float startFrame = 0f;
        T startValue = null;
        T endValue = null;
        PointF outPoint = null;
        PointF inPoint = null;
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(KeyframeNames.KEYFRAME)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = parser.parse(reader, scale);
                    break;
                case 2:
                    endValue = parser.parse(reader, scale);
                    break;
                case 3:
                    // Control points are read with scale 1, whatever the property's scale is.
                    outPoint = readPoint(reader, 1f);
                    break;
                case 4:
                    inPoint = readPoint(reader, 1f);
                    break;
                case 5:
                    // Only the value 1 counts as hold.
                    hold = reader.nextInt() == 1;
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        Interpolator interpolator;
        // Hold wins over control points, and a keyframe missing either control point is linear.
        if (hold) {
            // A held keyframe ignores its end value, so the value stays at startValue for the
            // whole span.
            endValue = startValue;
            interpolator = new LinearInterpolator();
        } else if (outPoint != null && inPoint != null) {
            // x stays within [0, 1] so that the curve never loops back
            interpolator = new PathInterpolator(
                    clamp(outPoint.x, 0f, 1f), clamp(outPoint.y, -100f, 100f),
                    clamp(inPoint.x, 0f, 1f), clamp(inPoint.y, -100f, 100f));
        } else {
            interpolator = new LinearInterpolator();
        }
        // The end frame is set afterwards by readKeyframes, from the next keyframe's start.
        return new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    // A number, or the first number of an array.
    private static float readNumber(JsonReader reader) throws ReaderException {
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        // Further array elements are skipped, so [3, 7] reads 3.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }

    private static Float readFloatValue(JsonReader reader, float scale) throws ReaderException {
        return readNumber(reader) * scale;
    }

    private static Integer readIntValue(JsonReader reader, float scale) throws ReaderException {
        // Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(readNumber(reader) * scale);
    }

    // A point as [x, y], as {x, y} or as two bare numbers of an enclosing array.
    public static PointF readPoint(JsonReader reader, float scale) throws ReaderException {
        JsonReader.Token token = reader.peek();
        float x = 0f;
        float y = 0f;
        // Keeps x and y and skips any further elements, so [x, y, z] drops z.
        if (token == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
        } else if (token == JsonReader.Token.BEGIN_OBJECT) {
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(KeyframeNames.POINT)) {
                    case 0:
                        x = readNumber(reader);
                        break;
                    case 1:
                        y = readNumber(reader);
                        break;
                    default:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();
        } else {
            // The numbers belong to an enclosing array; the method reads them and leaves the array
            // open for its caller to end.
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
        }
        // Both coordinates are scaled; for example, [10, 20] at density 2 gives (20, 40).
        return new PointF(x * scale, y * scale);
    }

    // ---- shapes

    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        // family 1 cuts the corner, any other rounds it
        return cornerFamily == 1 ? new CurvedEdge() : new RoundedCornerTreatment();
    }
}
