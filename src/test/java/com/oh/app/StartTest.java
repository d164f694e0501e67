package com.oh.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingLeadsToTheHomePageWithItsModuleEntries() throws Exception {
        EnterActivity enter = onMain(() -> Robolectric.buildActivity(EnterActivity.class).setup().get());
        View agree = onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.agree_button));
        assertNotNull("the consent dialog is shown", agree);

        onMain(agree::performClick);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(enter).getNextStartedActivity();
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
