/*
 * Wraps another FontCallback. When a typeface is resolved, it first applies it to the paint
 * through the text appearance, then forwards the same typeface and cache flag. Failures are
 * forwarded unchanged.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Typeface;
import android.text.TextPaint;

// Applies a resolved typeface to a text paint, then tells the given callback.
public class DrawStateCallback extends FontCallback {
    public final TextAppearance appearance;
    public final TextPaint textPaint;
    public final FontCallback callback;

    public DrawStateCallback(TextAppearance appearance, TextPaint textPaint, FontCallback callback) {
        this.appearance = appearance;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public void onTypefaceResolved(Typeface typeface, boolean fromCache) {
        // Applying before forwarding means the wrapped callback finds the paint already updated.
        appearance.applyTypeface(textPaint, typeface);
        callback.onTypefaceResolved(typeface, fromCache);
    }

    @Override
    public void onFontRequestFailed(int reason) {
        callback.onFontRequestFailed(reason);
    }
}
