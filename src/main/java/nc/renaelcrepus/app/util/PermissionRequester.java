package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// Runtime permissions: asks for them through the system dialog and checks them.
// Its instance keeps the state of the accessibility-driven permission requests (one runs at a time).
public final class PermissionRequester {

    public static final PermissionRequester INSTANCE = new PermissionRequester();

    // The handler that later requests are queued on while one is running.
    public Handler handler;
    public final AtomicBoolean running = new AtomicBoolean(false);

    private PermissionRequester() {
    }

    // Told which of the asked permissions are still missing.
    public interface Listener {
        void onResult(List<String> permissions);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
