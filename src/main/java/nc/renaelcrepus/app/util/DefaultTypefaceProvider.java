/*
 * Gives Lottie the platform default typeface for every requested font name; the name is ignored
 * and no font asset is loaded.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

public final class DefaultTypefaceProvider extends FontAssetDelegate {

    @Override
    public Typeface fetchFont(String name) {

        Typeface typeface = Typeface.DEFAULT;
        Checks.checkNotNullExpressionValue(typeface, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return typeface;

    }



}
