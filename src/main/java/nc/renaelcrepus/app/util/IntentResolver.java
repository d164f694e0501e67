package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

// Finds the settings screen where the user lets this app add launcher shortcuts.
public final class IntentResolver {
    public static final IntentResolver INSTANCE = new IntentResolver();

    // the device's brand, lower case, which decides the settings screen to try
    public static final String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);

    private IntentResolver() {
    }

    // The app's details screen in the system settings.
    public final Intent getDefaultIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public final boolean canResolve(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
