/*
 * Robolectric tests of the app's start. The first follows a fresh start from EnterActivity through
 * the consent dialog, the system permission request and the PermissionAcquireActivity offer into
 * MainActivity, then taps the first module entry and expects the phone boost scan. The second
 * opens the home page, closes it, and checks that the clean button's breath animation never starts
 * again. Each next screen is built by hand from the intent its predecessor started, since
 * Robolectric records started activities without launching them.
 */
package com.oh.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.common.Ui;
import com.oh.app.enter.EnterActivity;
import com.oh.app.main.MainActivity;
import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.modules.phoneboost.PhoneBoostScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.oh.app.Launch.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingLeadsThroughThePermissionsToTheHomePageWithItsModuleEntries() throws Exception {
        // Granted up front, so answerPermissionRequest later reports the request that the agree
        // tap makes as granted.
        Host.grantPermissions();
        EnterActivity enter = onMain(() -> Robolectric.buildActivity(EnterActivity.class).setup().get());
        // The consent dialog is taken as the latest dialog Robolectric saw, and its agree button
        // is found by id.
        View agree = onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.agree_button));
        assertNotNull("the consent dialog is shown", agree);
        // while the consent dialog is up, the start waits
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(enter).getNextStartedActivity());

        onMain(agree::performClick);
        // Only peeked here, because answerPermissionRequest takes this request intent itself
        // before it delivers the results.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(enter).peekNextStartedActivity().getAction());
        Host.answerPermissionRequest(enter);
        // One second lets the steps that follow the permission result run before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the app's own permissions (overlay, notification access...) are still off: the permission screen is
        // offered once, and closing it goes on to the home page
        Intent offer = shadowOf(enter).getNextStartedActivity();
        assertEquals(PermissionAcquireActivity.class.getName(), offer.getComponent().getClassName());
        // Built from the offered intent itself, so any extras it carries reach the screen.
        PermissionAcquireActivity permissions = onMain(() -> Robolectric.buildActivity(PermissionAcquireActivity.class, offer).setup().get());
        onMain(() -> permissions.findViewById(R.id.close_view).performClick());
        Intent next = shadowOf(permissions).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = onMain(() -> Robolectric.buildActivity(MainActivity.class, next).setup().get());
        // Lets the home page's posted work finish before its labels are read.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        TextView boost = onMain(() -> main.findViewById(R.id.title_1_label));
        assertTrue(boost.isShown());
        // Compares against the string resource rather than a literal, so the check holds in any
        // locale.
        assertEquals(main.getString(R.string.main_module_boost), boost.getText().toString());

        // The tap is judged by the class of the activity it starts, which is read once the main
        // thread is idle.
        onMain(() -> main.findViewById(R.id.module_1_container).performClick());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        Intent module = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneBoostScanActivity.class.getName(), module.getComponent().getClassName());
    }

    @Test
    public void theCleanButtonStopsBreathingOnceTheHomePageIsClosed() throws Exception {
        ActivityController<MainActivity> home = Ui.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.enterFlagExtra, true));
        // Fetched while the activity is alive, so its animator can still be reached after the
        // destroy.
        CenterView center = onMain(() -> home.get().findViewById(R.id.clean_view));
        AtomicBoolean breathed = new AtomicBoolean();
        // The destroy and the listener are set up in one main-thread task, so nothing runs between
        // them and any recorded start must come after the destroy.
        onMain(() -> {
            home.pause().stop().destroy();
            center.breathAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    breathed.set(true);
                }
            });
            return null;
        });
        Ui.idle(4000); // past the 3.1 s after which an ended breath starts again
        // No start after the destroy means the breath loop stopped instead of being scheduled
        // again.
        assertFalse(breathed.get());
    }
}
