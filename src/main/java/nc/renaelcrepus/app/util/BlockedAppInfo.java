package nc.renaelcrepus.app.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

// A notification hidden by the notification organizer: read from the posted notification or from its stored row.
public final class BlockedAppInfo {
    public String packageName = "";
    public String title = "";
    public String text = "";
    public String path = "";
    public String tag = "";
    public String key = "";
    // the id the app posted the notification with
    public int id;
    // the stored row's id
    public long notificationId;
    public long rowId = -1L;
    public int flag;
    public long postTime;
    // when it was stored (read back from its row)
    public long time;
    public Notification notification;
    public PendingIntent contentIntent;
    public Drawable icon;

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    // The stored label is the notification's title.
    public final void setLabel(String label) {
        this.title = label;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setPath(String path) {
        this.path = path;
    }
}
