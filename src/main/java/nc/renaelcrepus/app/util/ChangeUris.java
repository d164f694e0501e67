package nc.renaelcrepus.app.util;

import android.net.Uri;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

// The uri notified when an app the organizer lets through posts a notification:
// the bar notification's observer posts the bar again so that it stays the newest.
public final class ChangeUris {
    private ChangeUris() {
    }

    public static Uri getChangeUri() {
        return BlockedNotificationProvider.uris.getItemUri(BaseApplication.appContext);
    }
}
