/*
 * Thin wrappers that return ContextCompat.checkSelfPermission's result unchanged.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

// Whether the app holds a runtime permission: 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED).
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Uses BaseApplication.appContext instead of a context from the caller.
     */
    public static int checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(BaseApplication.appContext, permission);
    }
}
