package com.oh.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.enter.EnterActivity;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.phoneboost.PhoneBoostScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.oh.app.Launch.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingLeadsThroughThePermissionsToTheHomePageWithItsModuleEntries() throws Exception {
        Host.grantPermissions();
        EnterActivity enter = onMain(() -> Robolectric.buildActivity(EnterActivity.class).setup().get());
        View agree = onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.agree_button));
        assertNotNull("the consent dialog is shown", agree);
        // while the consent dialog is up, the start waits
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(enter).getNextStartedActivity());

        onMain(agree::performClick);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(enter).peekNextStartedActivity().getAction());
        Host.answerPermissionRequest(enter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the app's own permissions (overlay, notification access...) are still off: the permission screen is
        // offered once, and closing it goes on to the home page
        Intent offer = shadowOf(enter).getNextStartedActivity();
        assertEquals(PermissionAcquireActivity.class.getName(), offer.getComponent().getClassName());
        PermissionAcquireActivity permissions = onMain(() -> Robolectric.buildActivity(PermissionAcquireActivity.class, offer).setup().get());
        onMain(() -> permissions.findViewById(R.id.close_view).performClick());
        Intent next = shadowOf(permissions).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = onMain(() -> Robolectric.buildActivity(MainActivity.class, next).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        TextView boost = onMain(() -> main.findViewById(R.id.title_1_label));
        assertTrue(boost.isShown());
        assertEquals(main.getString(R.string.main_module_boost), boost.getText().toString());

        onMain(() -> main.findViewById(R.id.module_1_container).performClick());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        Intent module = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneBoostScanActivity.class.getName(), module.getComponent().getClassName());
    }
}
