package nc.renaelcrepus.app.util;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.MenuItem;
import android.view.animation.LinearInterpolator;

import com.oh.app.modules.donepage.DonePageUtils;

import java.util.Objects;

// Hash-code steps, string building, menu item ids and animator set-up that many classes repeat.
// The byte arrays are the hidden text of a null check's message or of a string's tail.
public final class Hashing {
    private Hashing() {
    }

    // One step of a generated hashCode: (hash of value + hash) * multiplier.
    public static int combine(Object value, int hash, int multiplier) {
        return (Objects.hashCode(value) + hash) * multiplier;
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder joinBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String format(String label, int value) {
        return label + value;
    }

    public static String prepend(String prefix, String text) {
        return prefix + text;
    }

    public static String finish(byte[] data, byte[] key, StringBuilder builder) {
        return CommonHelpers.appendAndBuild(data, key, builder);
    }

    // start + (end - start) * fraction
    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return CommonHelpers.getItemId(data, key, item);
    }

    public static int hashItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int itemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int hash(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    // Checks the looked-up text and sets it as the done page's content line.
    public static void applyParam(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param, String text) {
        CommonHelpers.applyContent(data, key, checked, param, text);
    }

    public static ValueAnimator createAnimator(float[] values, TimeInterpolator interpolator, long startDelay, long duration) {
        return CommonHelpers.createAnimator(values, interpolator, startDelay, duration);
    }

    // The animators below run at an even speed.
    public static void setupAnimator(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    public static void applyRepeat(ValueAnimator animator) {
        setupAnimator(animator);
    }

    public static void retain(ValueAnimator animator) {
        setupAnimator(animator);
    }
}
