/*
 * Tests the permission request screen, its guide page and the acquire screen. `setUp` makes the
 * overlay and notification-listener permissions ungranted. The tests then flip those settings and
 * run pause then resume on a screen, which here stands for coming back from a system page. After
 * each step they check the remaining-count label, each row's check mark and button, and the
 * intents the screen started. The helpers at the end drain started intents, read the count and
 * find a row by its title.
 */
package com.oh.app.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.main.MainActivity;
import com.oh.app.view.BottomButtonLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.open;
import static com.oh.app.common.Ui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    /**
     * Used both for strings and for the settings content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the user has not yet let the app draw over other apps nor read notifications
        ShadowSettings.setCanDrawOverlays(false);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    @Test
    public void permissionsGrantedOnTheSystemPagesDropOffTheList() throws Exception {
        ActivityController<MainActivity> home = open(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.enterFlagExtra, true));
        // Tapping the home page's alert starts the request screen; the intent is kept and reused
        // to open it after the home page is destroyed.
        onMain(() -> home.get().findViewById(R.id.lottieAlert).performClick());
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        run(() -> home.pause().stop().destroy());

        ActivityController<PermissionRequestActivity> screen = open(PermissionRequestActivity.class, next);
        // "3" counts the ungranted rows; usage access already shows as granted, drawing over apps
        // does not.
        assertEquals("3", count(screen));
        assertTrue(granted(screen, app.getString(R.string.permission_request_usage_access_title)));
        assertFalse(granted(screen, app.getString(R.string.permission_request_system_alert_window_title)));

        // the user allows drawing over other apps on the system page and comes back
        ShadowSettings.setCanDrawOverlays(true);
        run(() -> screen.pause().resume());
        // Granting drawing over apps drops the count from 3 to 1 and also marks the
        // background-start row granted.
        assertEquals("1", count(screen));
        assertTrue(granted(screen, app.getString(R.string.permission_request_system_alert_window_title)));
        assertTrue(granted(screen, app.getString(R.string.permission_request_background_start_activity_title)));

        // The listener is enabled by naming the app's service as package/class in the secure
        // setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.oh.app.modules.notificationorganizer.NotificationOrganizerService");
        run(() -> screen.pause().resume());
        assertTrue("nothing left to grant: the screen closes", screen.get().isFinishing());
        // and the home page no longer shows its permission alert
        ActivityController<MainActivity> back = open(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.enterFlagExtra, true));
        // With nothing left to grant, a fresh home page hides its alert.
        assertEquals(View.GONE, back.get().findViewById(R.id.lottieAlert).getVisibility());
    }

    @Test
    public void grantAllOpensTheSystemPageOfEachMissingPermissionInTurn() throws Exception {
        ActivityController<PermissionRequestActivity> screen = open(PermissionRequestActivity.class, null);
        BottomButtonLayout button = screen.get().findViewById(R.id.btn_request_permission);
        // Grant-all is the bottom layout's flash button.
        onMain(() -> button.getFlashButton().performClick());
        // each system page opens with the guide over it
        assertEquals(Arrays.asList(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, PermissionGuideActivity.class.getName()),
                started(screen));

        // back from each system page without granting: the next missing one is asked for
        run(() -> screen.pause().resume());
        assertEquals(Arrays.asList(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, PermissionGuideActivity.class.getName()),
                started(screen));
        run(() -> screen.pause().resume());
        assertEquals(Arrays.asList(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, PermissionGuideActivity.class.getName()),
                started(screen));
        run(() -> screen.pause().resume());
        // After the last one the screen brings itself back, and all 3 are still missing.
        assertEquals(Arrays.asList(PermissionRequestActivity.class.getName()), started(screen));
        assertEquals("3", count(screen));
    }

    @Test
    public void aRowsGrantButtonShowsTheGuideThatClosesOnTouch() throws Exception {
        ActivityController<PermissionRequestActivity> screen = open(PermissionRequestActivity.class, null);
        View overlayRow = row(screen, app.getString(R.string.permission_request_system_alert_window_title));
        onMain(() -> overlayRow.findViewById(R.id.btnRequestPermission).performClick());
        // Drains every started intent and keeps the last one with a component, the guide; the
        // system page's intent carries only an action.
        Intent guide = null;
        for (Intent intent; (intent = shadowOf(screen.get()).getNextStartedActivity()) != null; ) {
            guide = intent.getComponent() != null ? intent : guide;
        }
        PermissionGuideActivity guidePage = open(PermissionGuideActivity.class, guide).get();
        // The guide's description shows the app's label.
        assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString(),
                ((TextView) guidePage.findViewById(R.id.tv_desc)).getText().toString());
        // One `ACTION_DOWN` at (10, 10) on the touch view is enough to close the guide.
        onMain(() -> guidePage.touchView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertTrue(guidePage.isFinishing());

        // back on the list, the screen is brought up again to show the answer
        run(() -> screen.pause().resume());
        assertEquals(PermissionRequestActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAcquireScreenAsksForTheRefusedPermissionsAndClosesOnceNoneIsLeft() throws Exception {
        // The acquire screen stays open while permissions are missing.
        ActivityController<PermissionAcquireActivity> screen = open(PermissionAcquireActivity.class, null);
        assertFalse(screen.get().isFinishing());
        onMain(() -> screen.get().findViewById(R.id.open_button).performClick());
        // Because `started` sorts, `get(0)` is the alphabetically first entry, not necessarily the
        // first started.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(screen).get(0));

        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.oh.app.modules.notificationorganizer.NotificationOrganizerService");
        // Once the overlay and listener are granted, resuming finishes the screen and starts
        // `MainActivity`.
        run(() -> screen.pause().resume());
        assertTrue(screen.get().isFinishing());
        assertTrue(started(screen).contains(MainActivity.class.getName()));
    }

    /** What the screen started since last asked, each by its action or else its class, sorted. */
    private static List<String> started(ActivityController<? extends Activity> screen) {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(screen.get()).getNextStartedActivity()) != null; ) {
            // System pages are recorded by action and explicit intents by target class.
            started.add(intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName());
        }
        Collections.sort(started);
        return started;
    }

    private static String count(ActivityController<PermissionRequestActivity> screen) {
        return ((TextView) screen.get().findViewById(R.id.tv_permission_count)).getText().toString();
    }

    /**
     * Also asserts the row is consistent: the check mark is visible exactly when the request
     * button is not.
     */
    private static boolean granted(ActivityController<PermissionRequestActivity> screen, String title) {
        View item = row(screen, title);
        assertEquals(item.findViewById(R.id.ivPermissionChecked).getVisibility() == View.VISIBLE,
                item.findViewById(R.id.btnRequestPermission).getVisibility() != View.VISIBLE);
        return item.findViewById(R.id.ivPermissionChecked).getVisibility() == View.VISIBLE;
    }

    /**
     * Matches rows of `ll_permissions` by their exact title text; with no match it throws
     * `AssertionError`, so a missing row fails with its title.
     */
    private static View row(ActivityController<PermissionRequestActivity> screen, String title) {
        ViewGroup list = screen.get().findViewById(R.id.ll_permissions);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tvPermissionTitle)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
