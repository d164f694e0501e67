package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import com.oh.app.modules.donepage.DonePageUtils;

import java.util.Objects;

// String building and small steps the screens repeat (menu item ids, done page texts, dialog
// window size, animator set-up). The byte arrays are the hidden text of a null check's message
// or of a string's tail.
public final class Strings {
    private Strings() {
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String label, int value) {
        return label + value;
    }

    public static StringBuilder concatWith(String first, int value, String second) {
        return new StringBuilder(first).append(value).append(second);
    }

    // Appends the hidden tail and returns the built string.
    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return CommonHelpers.appendAndBuild(data, key, builder);
    }

    public static String build(byte[] data, byte[] key, StringBuilder builder) {
        return appendDecoded(data, key, builder);
    }

    public static String buildString(byte[] data, byte[] key, StringBuilder builder) {
        return appendDecoded(data, key, builder);
    }

    // One step of a generated hashCode: (hash of value + hash) * multiplier.
    public static int hashCombine(Object value, int hash, int multiplier) {
        return (Objects.hashCode(value) + hash) * multiplier;
    }

    // start + (end - start) * fraction
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    // The id of a selected menu item, after the null check.
    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return CommonHelpers.getItemId(data, key, item);
    }

    public static int itemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int itemIdOf(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int checkedItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int getMenuId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int getMenuItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int resolveId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int resolveItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    // Checks the looked-up text and sets it as the done page's content line.
    public static void applyTexts(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param, String text) {
        CommonHelpers.applyContent(data, key, checked, param, text);
    }

    public static void applyDone(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param, String text) {
        applyTexts(data, key, checked, param, text);
    }

    public static void appendText(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param, String text) {
        applyTexts(data, key, checked, param, text);
    }

    public static void checkAndSetDescription(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param, String text) {
        applyTexts(data, key, checked, param, text);
    }

    public static void logDoneParams(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param, String text) {
        applyTexts(data, key, checked, param, text);
    }

    public static void setTitles(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param, String text) {
        applyTexts(data, key, checked, param, text);
    }

    // Checks the looked-up title, sets it as the done page's title and returns the text of `resId`.
    public static String buildTitle(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param,
                                    String title, Context context, int resId) {
        Checks.checkNotNull(checked, StringDecoder.decode(data, key));
        param.withTitle(title);
        return context.getString(resId);
    }

    // Sizes a dialog's window to `width` less a margin of `marginDp` on each side.
    public static void setWindowLayout(int marginDp, int width, Window window, int height) {
        CommonHelpers.applyDialogWindowSize(marginDp, width, window, height);
    }

    public static void applyWindowLayout(int marginDp, int width, Window window, int height) {
        setWindowLayout(marginDp, width, window, height);
    }

    public static void setDialogLayout(int marginDp, int width, Window window, int height) {
        setWindowLayout(marginDp, width, window, height);
    }

    // The animators below run at an even speed (their callers restart or repeat them themselves).
    public static void applyDefaults(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    public static void configureAnimator(ValueAnimator animator) {
        applyDefaults(animator);
    }

    public static void ensureAnimatorScale(ValueAnimator animator) {
        applyDefaults(animator);
    }

    public static void repeatForever(ValueAnimator animator) {
        applyDefaults(animator);
    }

    // Drops the listeners an earlier run added, so the animator can be run again with new ones.
    public static void resetAnimator(ValueAnimator animator) {
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
    }
}
