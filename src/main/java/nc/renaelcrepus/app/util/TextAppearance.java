/*
 * Reads a text appearance style once, keeps its size, colors, shadow and font settings, and
 * applies them to a TextPaint. ensureTypeface builds a fallback typeface at once, from the family
 * name or from the typeface attribute. fetchFont may later replace it with a font resource loaded
 * through ResourcesCompat and reports the outcome to a FontCallback. typeface and fontLoaded are
 * shared state: once fontLoaded is true, later fetches answer at once with the current typeface.
 * ensureTypeface must run before this.typeface is passed to applyTypeface, because applyTypeface
 * reads its style.
 */
package nc.renaelcrepus.app.util;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import com.google.android.material.R;

/**
 * Represents a text appearance.
 *
 * <p>This helper wraps a text appearance's attributes and provides a utility method for updating
 * {@link TextPaint} to reflect the various attributes.
 */
public class TextAppearance {

    public final float textSize;
    public final ColorStateList textColor;

    /**
     * Typeface resolved for this text appearance.
     */
    public Typeface typeface;

    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;

    public final int textStyle;
    public final int typefaceStyle;
    public final String fontFamilyName;
    public final int fontFamilyResId;

    /**
     * Whether the font has been resolved or has failed to load.
     */
    public boolean fontLoaded = false;

    public TextAppearance(Context context, int id) {
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        textColor = ArrayUtils.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);
        ArrayUtils.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint);
        ArrayUtils.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink);
        textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // Defaults to 1, which ensureTypeface maps to sans-serif.
        typefaceStyle = a.getInt(R.styleable.TextAppearance_android_typeface, 1);

        // The app-namespace fontFamily wins over android:fontFamily. The chosen index yields both
        // the resource id, which is 0 when the value is not a resource, and the raw string.
        int fontFamilyIndex;
        if (a.hasValue(R.styleable.TextAppearance_fontFamily)) {
            fontFamilyIndex = R.styleable.TextAppearance_fontFamily;
        } else {
            fontFamilyIndex = R.styleable.TextAppearance_android_fontFamily;
        }
        fontFamilyResId = a.getResourceId(fontFamilyIndex, 0);
        fontFamilyName = a.getString(fontFamilyIndex);

        a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        shadowColor = ArrayUtils.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);

        a.recycle();
    }

    /**
     * Fetches the font family resource, if any, and reports the resolved typeface or the failure
     * to {@code callback}.
     */
    public void fetchFont(Context context, final FontCallback callback) {
        ensureTypeface();
        // Without a font resource the fallback typeface is final, so the callback fires
        // synchronously with true.
        if (fontFamilyResId == 0) {
            // If there's no fontFamily then we're done.
            fontLoaded = true;
        }
        if (fontLoaded) {
            callback.onTypefaceResolved(typeface, true);
            return;
        }

        try {
            int fontFamilyResId = this.fontFamilyResId;

            ResourcesCompat.FontCallback fontCallback = new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    // Failure also counts as loaded, so later calls do not retry.
                    fontLoaded = true;
                    callback.onFontRequestFailed(reason);
                }

                @Override
                public void onFontRetrieved(Typeface typefaceRetrieved) {
                    // Apply the text style to the retrieved typeface.
                    typeface = Typeface.create(typefaceRetrieved, textStyle);
                    fontLoaded = true;
                    callback.onTypefaceResolved(typeface, false /* fontResolvedSynchronously */);
                }
            };
            // A restricted context cannot load the font, so failure is posted asynchronously with
            // reason -4 and the current typeface stays in use.
            if (context.isRestricted()) {
                fontCallback.callbackFailAsync(-4, null);
                return;
            } else {
                // Requests style NORMAL, and textStyle is added in onFontRetrieved; the result
                // arrives through fontCallback rather than as a return value.
                ResourcesCompat.getFont(context, fontFamilyResId, new TypedValue(), Typeface.NORMAL, fontCallback);
            }
        } catch (Resources.NotFoundException e) {
            fontLoaded = true;
            callback.onFontRequestFailed(1);
        } catch (Exception e) {
            fontLoaded = true;
            callback.onFontRequestFailed(-3);
        }
    }

    /**
     * Updates a given {@link TextPaint} with the various text appearance attributes represented by
     * this helper, and requests the font asynchronously.
     */
    public void updateDrawState(Context context, TextPaint textPaint, final FontCallback callback) {
        ensureTypeface();
        // The paint gets the fallback typeface at once, and fetchFont then reports to a
        // DrawStateCallback that wraps this paint and callback.
        applyTypeface(textPaint, typeface);
        fetchFont(context, new DrawStateCallback(this, textPaint, callback));

        if (textColor != null) {
            // Picks the color for the paint's drawableState and falls back to the list's default
            // color; with no color list the text is black.
            int color = textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor());
            textPaint.setColor(color);
        } else {
            textPaint.setColor(Color.BLACK);
        }

        if (shadowColor != null) {
            int color = shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor());
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
        } else {
            // With no shadow color the shadow layer is still set, but with a transparent color, so
            // it draws nothing.
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.TRANSPARENT);
        }
    }

    /**
     * Updates a given {@link TextPaint} with the text size and styleable attributes represented by
     * this text appearance.
     */
    public void applyTypeface(TextPaint tp, Typeface typeface) {
        tp.setTypeface(typeface);
        // Only the requested styles that the typeface lacks are faked. textStyle BOLD_ITALIC (3)
        // on a bold typeface (1) leaves 2, so there is no fake bold, and italic becomes a -0.25
        // skew.
        int style = this.textStyle & ~typeface.getStyle();
        tp.setFakeBoldText((style & Typeface.BOLD) != 0);
        tp.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25F : 0);
        tp.setTextSize(textSize);
    }

    public final void ensureTypeface() {
        // A family name takes priority. Only if typeface is still null does typefaceStyle choose a
        // generic family, and textStyle is then applied to it.
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }
        if (typeface == null) {
            switch (typefaceStyle) {
                case 1: // sans
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2: // serif
                    typeface = Typeface.SERIF;
                    break;
                case 3: // monospace
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }
}
