package nc.renaelcrepus.app.util;

import android.content.ComponentName;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;

// Whether the organizer's notification listener is connected, and asking the system to bind it again.
public final class SetupState {
    private SetupState() {
    }

    public static boolean isSetUp() {
        NotificationOrganizerService service = NotificationOrganizerService.instance;
        return service != null && service.connected;
    }

    public static void requestSetup() {
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }
        try {
            NotificationListenerService.requestRebind(new ComponentName(BaseApplication.appContext, NotificationOrganizerService.class));
        } catch (Exception e) {
            // the listener has not been granted access
            e.printStackTrace();
        }
    }
}
