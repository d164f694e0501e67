/*
 * Serves a content provider whose only working entry point is call(), which handles two method
 * names and returns an empty Bundle. The first cancels the organizer bar notification, either
 * right away or one second later on the main handler, depending on BarState. The second asks the
 * shared NotificationBarManager instance to refresh its notification. The row operations only
 * null-check the uri and return null or zero. The nested BarRefresher builds a uri from the app
 * package name and sends a delete through ArrayUtils to signal that the bar changed.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BarState;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.ConstructorMarker;
import nc.renaelcrepus.app.util.NotificationBarManager;
import nc.renaelcrepus.app.util.StringDecoder;

public final class NotificationOrganizerBarProvider extends ContentProvider {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String CANCEL_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String HIDE_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared refresher, used by NotificationOrganizerReceiver after it deletes blocked rows; the
     * constructor ignores its marker, so null is passed.
     */
    public static final BarRefresher REFRESHER = new BarRefresher(null);

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any method name other than the two actions falls through and gets the empty bundle back.
        Checks.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle extra = new Bundle();
        if (Checks.isEqual(method, CANCEL_ACTION)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // With no delay requested, the cancel runs synchronously on the thread that entered
            // call().
            if (!BarState.shouldDelayCancel()) {
                NotificationManager manager = (NotificationManager) BaseApplication.context.getSystemService(NotificationManager.class);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Cancels the notification with id 17061 and then clears the shown flag, so the
                // flag matches the cancelled notification.
                manager.cancel(17061);
                NotificationBarManager.isNotificationShown = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // The delayed path wraps cancelBarNotification in runTask and posts it 1000 ms
                // later on the main handler; this branch does not reset isNotificationShown
                // itself.
                Runnable cancelTask = NotificationBarManager::cancelBarNotification;
                Runnable delayedTask = () -> NotificationBarManager.runTask(cancelTask);
                NotificationBarManager.mainHandler.postDelayed(delayedTask, 1000L);
            }
        } else if (Checks.isEqual(method, HIDE_ACTION)) {
            // Passes false to refreshNotification on the shared manager instance.
            NotificationBarManager.instance.refreshNotification(false);
        }

        return extra;
    }

    @Override
    public boolean onCreate() {
        // No setup is needed because all state used here lives in static members of other classes.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Checks.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Checks.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Checks.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Checks.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Checks.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    /**
     * Has no fields; each method reads the application context from BaseApplication.
     */
    public static final class BarRefresher {

        public BarRefresher(ConstructorMarker marker) {
        }

        public final void notifyBarChanged() {
            Context context = BaseApplication.context;
            Checks.checkNotEmpty(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The uri is built from the current package name, then checked by Checks.checkValid
            // before it is used.
            Uri authority = buildUri(context);
            Checks.checkValid(authority);
            // The delete, with a decoded selection and null extra arguments, acts as the change
            // signal, and its result is discarded.
            ArrayUtils.deleteFrom(authority,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
        }

        public final Uri buildUri(Context context) {
            // The uri is a decoded prefix, then the package name, then a decoded suffix, so the
            // address follows the installed package.
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
