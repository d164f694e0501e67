/*
 * Handles one broadcast action that carries a package uri, unless a boolean extra on the intent is
 * true. It removes that package from BlockedAppsStore on the receiving thread. Then, on
 * TaskExecutor, it deletes the package's rows from the BlockedNotificationProvider uri and tells
 * NotificationOrganizerBarProvider.REFRESHER that the bar changed.
 */
package com.oh.app.modules.notificationorganizer;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BlockedAppsStore;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.TaskExecutor;

public final class NotificationOrganizerReceiver extends BroadcastReceiver {
    public final String action = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The receiver argument is only null-checked; all the work is keyed by packageName.
     */
    public static final void removeBlockedNotification(
            String packageName, NotificationOrganizerReceiver notificationOrganizerReceiver) {
        Checks.checkNotNull(notificationOrganizerReceiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            ContentResolver contentResolver = BaseApplication.context.getContentResolver();

            BlockedNotificationProvider.BlockedNotificationUris blockedNotificationUris =
                    BlockedNotificationProvider.uris;
            Context context = BaseApplication.context;
            Checks.checkNotEmpty(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri contentUri = blockedNotificationUris.getBaseUri(context);
            String where = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The package name is the single argument bound into the decoded where clause.
            String[] selectionArgs = {packageName};

            int deleteCount = contentResolver.delete(contentUri, where, selectionArgs);
            // The delete count can be zero when the provider holds no rows for the package.
            Checks.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), deleteCount);

            // Runs only when the delete did not throw, so the bar is signalled after the rows are
            // gone.
            NotificationOrganizerBarProvider.REFRESHER.notifyBarChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), intent);
        if (intent == null) {
            return;
        }

        // Intents without an action are ignored before any string comparison.
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        if (TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // When this boolean extra is true, the broadcast is ignored and nothing is removed.
            if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                return;
            }
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }
            // For a uri such as package:com.example.app, this yields com.example.app.
            String packageName = uri.getSchemeSpecificPart();
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Checks.checkNotEmpty(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The store is updated synchronously, before the asynchronous provider delete, so it
            // changes even if that delete later fails.
            BlockedAppsStore.removePackage(packageName);
            TaskExecutor.executor.execute(() -> {
                removeBlockedNotification(packageName, NotificationOrganizerReceiver.this);
            });
        }
    }
}
