/*
 * Drives the notification organizer end to end under Robolectric: one test walks from the home
 * screen's tools tile through the guide and the notification-access settings to the blocked list,
 * and the other posts notifications straight to the listener service. The second test places a
 * recording filter on the service's shared static filter list, and the `@After` method takes it
 * off again. The helpers build an installed app with a launcher activity and a posted notification
 * with chosen flags. Every call into an activity or the service runs through `onMain`.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.toolsTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationOrganizerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each notification that reaches the probe, in arrival order; the second test reads its size
     * and ids.
     */
    private final List<StatusBarNotification> seen = new ArrayList<>();
    /**
     * `ArrayList.add` always returns true, so the probe records the notification and returns false
     * every time.
     */
    private final NotificationOrganizerService.NotificationFilter probe = sbn -> !seen.add(sbn);

    @After
    public void tearDown() {
        // `filters` is static and outlives the test, so the probe is removed here whether or not
        // the test passed.
        NotificationOrganizerService.filters.remove(probe);
    }

    @Test
    public void theToolsEntryGuidesThroughNotificationAccessToTheBlockedList() throws Exception {
        MainActivity main = onMain(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
        // Waits until the main screen's pending work is done, so the tools tile exists before it
        // is looked up.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        onMain(() -> toolsTile(main, main.getString(R.string.main_module_notification_organizer)).performClick());
        // The tile starts the guide rather than the list, because access has not been granted yet.
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrganizerGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        OrganizerGuideActivity guide = onMain(() -> Robolectric.buildActivity(OrganizerGuideActivity.class, guideIntent).setup().get());
        onMain(() -> guide.findViewById(R.id.flash_button).performClick());
        // The guide's button sends the user to the system screen listing notification listeners.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());

        // the user switches the app on in the settings screen; the guide, checking every second, comes back
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationOrganizerService.class).flattenToString());
        // Access is granted by listing the service's flattened component name under the secure
        // setting and by marking policy access granted on the shadow manager.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // Two seconds of main-looper time covers at least one of the guide's one-second checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // On finding access granted, the guide starts itself again.
        assertEquals(OrganizerGuideActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        onMain(() -> guide.findViewById(R.id.flash_button).performClick());
        // With access in place, the same button opens the blocked list and the guide finishes
        // itself.
        assertEquals(OrganizerBlockedActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Here the job stops: its on-switch, the list of apps and the blocked records are all kept under hidden
        // (empty) keys, columns and URIs, and a notification's title is read through a hidden field name, so the
        // list screen finds the organizer off and no notification is taken.
    }

    @Test
    public void onlyClearableNotificationsOfLaunchableAppsReachTheFiltersWhileConnected() throws Exception {
        install("com.example.chat");
        NotificationOrganizerService.filters.add(0, probe);
        // The service is created but not yet connected, so the first post must not reach the
        // filters.
        NotificationOrganizerService service = onMain(() -> Robolectric.buildService(NotificationOrganizerService.class).create().get());
        post(service, notification("com.example.chat", 1, 0));
        assertTrue(seen.isEmpty());

        onMain(() -> {
            service.onListenerConnected();
            return null;
        });
        // An ongoing event is skipped even after connecting.
        post(service, notification("com.example.chat", 1, Notification.FLAG_ONGOING_EVENT));
        // This package was never installed, so it has no launcher activity and is skipped.
        post(service, notification("com.example.nolauncher", 1, 0));
        assertTrue(seen.isEmpty());
        post(service, notification("com.example.chat", 2, 0));
        // Only the plain notification (id 2) from the installed package reaches the probe.
        assertEquals(1, seen.size());
        assertEquals(2, seen.get(0).getId());
    }

    /**
     * Registers a package with the shadow package manager, plus a `.Main` activity that answers
     * MAIN and LAUNCHER, which is what makes the app count as launchable.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private StatusBarNotification notification(String packageName, int id, int flags) {
        Notification notification = new Notification.Builder(app, "chat").setSmallIcon(R.drawable.call_assistant_water_mark)
                .setContentTitle("Bob").setContentText("See you at six").build();
        // Flags are OR-ed onto those the builder set, so passing 0 leaves the notification as
        // built.
        notification.flags |= flags;
        // The uid 10123 and the current user handle stand in for a posting app; the post time is
        // now.
        return new StatusBarNotification(packageName, packageName, id, null, 10123, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis());
    }

    /**
     * Delivers the notification on the main thread, as the system would.
     */
    private static void post(NotificationOrganizerService service, StatusBarNotification sbn) throws Exception {
        onMain(() -> {
            service.onNotificationPosted(sbn);
            return null;
        });
    }
}
