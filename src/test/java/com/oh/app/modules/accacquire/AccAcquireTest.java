/*
 * Drives the accessibility-permission screen. Its open button must send the user to the system
 * accessibility settings, show a toast naming the app, and start the poller's timer that watches
 * for the service. A pause and resume while the service is still off must clear that timer. The
 * close view must then start the main activity and finish the screen.
 */
package com.oh.app.modules.accacquire;

import android.content.Intent;
import android.provider.Settings;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.open;
import static com.oh.app.common.Ui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccAcquireTest {

    @Test
    public void openTakesTheUserToTheAccessibilitySettingsWithAHintAndCloseGoesHome() throws Exception {
        ActivityController<AccAcquireActivity> screen = open(AccAcquireActivity.class, null);
        AccAcquireActivity activity = screen.get();
        onMain(() -> activity.findViewById(R.id.open_button).performClick());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        // The app's label is read from its ApplicationInfo, because the hint string formats that
        // label in.
        String label = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        assertEquals(activity.getString(R.string.guide_overlay_access_hint, label), ShadowToast.getTextOfLatestToast());
        // The timer is set only after the click, so it must be non-null before the pause and
        // resume below.
        assertNotNull("it watches for the service being turned on", activity.poller.timer);

        // back on the screen without the service: the watch stops
        run(() -> screen.pause().resume());
        // The service was never turned on in this test, so the resume leaves poller.timer null.
        assertNull(activity.poller.timer);

        onMain(() -> activity.findViewById(R.id.close_view).performClick());
        // Closing leads to the main activity rather than just finishing, and the screen must also
        // be finishing afterwards.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
