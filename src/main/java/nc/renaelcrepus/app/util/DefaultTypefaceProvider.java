package nc.renaelcrepus.app.util;

import android.graphics.Typeface;

public final class DefaultTypefaceProvider extends TypefaceLoader {

    @Override
    public Typeface loadTypeface(String name) {

        Typeface typeface = Typeface.DEFAULT;
        Checks.checkNotNullExpressionValue(typeface, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return typeface;

    }



}
