/*
 * Base for loaders that return a Typeface for a given string.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Typeface;

public abstract class TypefaceLoader {
    public abstract Typeface loadTypeface(String str);
}
