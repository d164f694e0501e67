/*
 * Exposes a shared locale constant and returns a locale's layout direction as resolved by
 * Android's TextUtils.
 */
package nc.renaelcrepus.app.util;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleUtils {

    public static final Locale ROOT_LOCALE = new Locale("", "");

    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
