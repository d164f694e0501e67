/*
 * Resolves theme attributes of a Context into colors and color state lists, and derives a color
 * for the disabled state. resolveColor and resolveColorStateList share the static SINGLE_ATTR
 * array and write the requested attribute into it before each obtainStyledAttributes call, so
 * lookups running on several threads at once would overwrite each other's slot. The scratch
 * TypedValue, by contrast, is kept per thread. resolveDisabledColor builds on both: it prefers the
 * disabled entry of a stateful list and otherwise fades the plain color by the theme's
 * disabledAlpha.
 */
package nc.renaelcrepus.app.util;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;

public class ThemeColors {
    /**
     * Per-thread scratch TypedValue, created lazily in resolveDisabledColor and reused by later
     * calls on the same thread.
     */
    public static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<TypedValue>();

    public static final int[] STATE_DISABLED = new int[] {-android.R.attr.state_enabled};

    public static final int[] STATE_FOCUSED = new int[] {android.R.attr.state_focused};

    public static final int[] STATE_PRESSED = new int[] {android.R.attr.state_pressed};

    public static final int[] STATE_CHECKED = new int[] {android.R.attr.state_checked};

    public static final int[] EMPTY_STATE = new int[] {};

    /**
     * Reused one-element attribute array; every lookup overwrites slot 0, so its content holds
     * only for the call in progress.
     */
    public static final int[] SINGLE_ATTR = new int[1];

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        SINGLE_ATTR[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, SINGLE_ATTR);
        try {
            // A resource id is tried first through AppCompatResources; if there is no id, or that
            // load yields null, the TypedArray's own getColorStateList is the fallback, and it
            // returns null when the attribute has no value.
            if (a.hasValue(0)) {
                final int resId = a.getResourceId(0, 0);
                if (resId != 0) {
                    final ColorStateList csl = AppCompatResources.getColorStateList(context, resId);
                    if (csl != null) {
                        return csl;
                    }
                }
            }

            return a.getColorStateList(0);
        } finally {
            // recycle sits in finally, so the TypedArray is released on the early return too; it
            // must come after every read from a.
            a.recycle();
        }
    }

    public static int resolveDisabledColor(Context context, int attr) {
        final ColorStateList textColor = resolveColorStateList(context, attr);
        // STATE_DISABLED holds the negated state_enabled, so it matches the list's not-enabled
        // entry and falls back to the list's default color.
        if (textColor != null && textColor.isStateful()) {
            return textColor.getColorForState(STATE_DISABLED, textColor.getDefaultColor());
        } else {
            TypedValue tv = TYPED_VALUE.get();
            if (tv == null) {
                tv = new TypedValue();
                TYPED_VALUE.set(tv);
            }
            TypedValue outValue = tv;
            Resources.Theme currentTheme = context.getTheme();
            currentTheme.resolveAttribute(android.R.attr.disabledAlpha, outValue, true);
            final float disabledAlpha = outValue.getFloat();
            final int baseColor = resolveColor(context, attr);
            // Example: a base of 0xFF202020 with disabledAlpha 0.38 gives alpha round(255*0.38) =
            // 97, so the result is 0x61202020.
            return ColorUtils.setAlphaComponent(baseColor, Math.round(Color.alpha(baseColor) * disabledAlpha));
        }
    }

    public static int resolveColor(Context context, int attr) {
        SINGLE_ATTR[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, SINGLE_ATTR);
        try {
            // Returns 0, fully transparent, when the attribute has no color.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static void checkAppCompatTheme(final View view, final Context context) {
        final TypedArray a = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            // The presence of windowActionBar in the AppCompatTheme styleable is the test for
            // whether the context's theme is an AppCompat theme.
            if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                final String message = "View " + String.valueOf(view.getClass()) + " is an AppCompat widget that"
                    + " can only be used with a Theme.AppCompat theme" + " (or descendant).";
            }
        } finally {
            a.recycle();
        }
    }
}
