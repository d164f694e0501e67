package nc.renaelcrepus.app.util;

import android.graphics.Typeface;

public abstract class FontCallback {

    /**
     * Called when a typeface has been resolved.
     *
     * @param typeface The resolved typeface.
     * @param fromCache Whether the typeface came from a cache.
     */
    public abstract void onTypefaceResolved(Typeface typeface, boolean fromCache);

    /**
     * Called when the font request failed.
     *
     * @param reason The failure reason.
     */
    public abstract void onFontRequestFailed(int reason);

}
