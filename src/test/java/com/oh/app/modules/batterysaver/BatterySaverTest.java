/*
 * Tests for the battery saver flow: the scan screen finishes and hands over to the detail list,
 * saving goes through a confirmation dialog to the done page, and granting access goes through the
 * accessibility and battery settings screens. setUp installs two apps, so every list and count
 * expects exactly Video and Maps. scanAndOpenDetail() runs the scan and builds the detail screen
 * from the intent the scan started, and started() drains the detail screen's started intents in
 * the order they were started. The optimize test builds its screen directly from a package-list
 * extra.
 */
package com.oh.app.modules.batterysaver;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.modules.batterysaver.view.FormatTimeView;
import com.oh.app.modules.phoneboost.Device;
import com.oh.app.permission.PermissionGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.oh.app.Launch.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    @Before
    public void setUp() throws Exception {
        // Animations are reset before each test so one test's settings do not change another's
        // timing.
        Device.resetAnimations();
        Device.installApp("com.example.video", "Video", 0);
        Device.installApp("com.example.maps", "Maps", 0);
    }

    /** Runs the scan screen to its end and opens the list it leads to. */
    private static ActivityController<BatterySaverDetailActivity> scanAndOpenDetail() throws Exception {
        BatterySaverScanActivity scan = onMain(() -> Robolectric.buildActivity(BatterySaverScanActivity.class).setup().get());
        // The scan ends by finishing itself, and the detail intent is read only after that,
        // allowing up to 5 s.
        Device.waitFor(scan::isFinishing, 5000);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BatterySaverDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BatterySaverDetailActivity> detail =
                onMain(() -> Robolectric.buildActivity(BatterySaverDetailActivity.class, next).setup());
        Device.waitFor(() -> true, 300);
        return detail;
    }

    /**
     * Collects visible, non-empty text depth-first, so hidden and blank labels do not appear in
     * the result.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The screens the activity started since last asked: class names, or actions for the system's. */
    private static List<String> started(BatterySaverDetailActivity activity) {
        List<String> out = new ArrayList<>();
        // The loop runs until the queue returns null, so the queue is empty afterwards; inserting
        // each intent at the front reverses the order the queue yields them in, which gives start
        // order.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            // System screens have no component, so for those the intent's action is recorded
            // instead.
            out.add(0, i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        return out;
    }

    @Test
    public void theScanListsTheDrainingAppsAndSavingEndsOnTheDonePage() throws Exception {
        // Opening the battery saver from the home screen leads to the scan, not straight to the
        // list.
        assertEquals(BatterySaverScanActivity.class.getName(),
                Device.openFromHome(R.string.battery_saver_title).getComponent().getClassName());
        BatterySaverDetailActivity detail = scanAndOpenDetail().get();
        List<String> shown = onMain(() -> texts(detail.findViewById(R.id.root_view)));
        // containsAll is used because the screen shows other text too; the message prints
        // everything that was shown if the check fails.
        assertTrue(shown.toString(), shown.containsAll(List.of("2 apps drain the battery fast", "Video", "Maps")));

        onMain(() -> detail.findViewById(R.id.save_battery_button).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the dialog still saves the battery, and the screen finishes and opens only
        // the done page.
        onMain(() -> dialog.findViewById(R.id.cancel_button).performClick());
        Device.waitFor(detail::isFinishing, 3000);
        assertTrue(detail.isFinishing());
        assertEquals(List.of(DonePagePreActivity.class.getName()), started(detail));
    }

    @Test
    public void theSectionCheckboxTogglesAllAppsAndSavingNeedsOneChecked() throws Exception {
        BatterySaverDetailActivity detail = scanAndOpenDetail().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        View save = detail.findViewById(R.id.save_battery_button);

        // Child 0 is the section header, and its checkbox unchecks both apps, which disables the
        // save button.
        onMain(() -> list.getChildAt(0).findViewById(R.id.checkbox_container).performClick());
        assertFalse(save.isEnabled());
        onMain(save::performClick);
        // No dialog is shown when nothing is checked.
        assertNull("nothing to save, nothing asked", ShadowDialog.getLatestDialog());

        // A second tap checks every app again, so saving is allowed.
        onMain(() -> list.getChildAt(0).findViewById(R.id.checkbox_container).performClick());
        assertTrue(save.isEnabled());

        // however often a layout pass measures it, an app's check box keeps its size
        View box = list.getChildAt(1).findViewById(R.id.advice_close_checkbox);
        int width = onMain(() -> box.getMeasuredWidth());
        assertEquals(width, (int) onMain(() -> {
            // A spec of 0 means UNSPECIFIED with size 0, which is a different pass from the list's
            // own, and the width has to stay the same.
            box.measure(0, 0);
            return box.getMeasuredWidth();
        }));
    }

    @Test
    public void grantingAsksForAccessibilityThenTheBatteryExemptionThenReopens() throws Exception {
        ActivityController<BatterySaverDetailActivity> controller = scanAndOpenDetail();
        BatterySaverDetailActivity detail = controller.get();
        onMain(() -> detail.findViewById(R.id.save_battery_button).performClick());
        // Confirming the dialog opens accessibility settings, with the permission guide shown over
        // them.
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick());
        String guide = PermissionGuideActivity.class.getName();
        assertEquals(List.of(Settings.ACTION_ACCESSIBILITY_SETTINGS, guide), started(detail));

        // the user comes back from each settings screen
        onMain(() -> controller.pause().stop().restart());
        assertEquals(List.of(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, guide), started(detail));
        onMain(() -> controller.pause().stop().restart());
        // After the second return, the detail screen starts itself again.
        assertEquals(List.of(BatterySaverDetailActivity.class.getName()), started(detail));
    }

    @Test
    public void optimizingShowsEachChosenAppAndTheTimeGained() throws Exception {
        ArrayList<String> chosen = new ArrayList<>(List.of("com.example.video", "com.example.maps"));
        // The optimize screen reads the chosen packages from this extra, so it can be tested
        // without a scan first.
        Intent intent = new Intent().putStringArrayListExtra(BatterySaverOptimizeActivity.packageListKey, chosen);
        BatterySaverOptimizeActivity optimize = onMain(() -> Robolectric.buildActivity(BatterySaverOptimizeActivity.class, intent).setup().get());
        TextView count = optimize.findViewById(R.id.optimize_num_label);
        // the icons' colours are taken on a worker thread first; then each app gets its turn
        Device.waitFor(optimize::isFinishing, 10000);
        // The counter ends at the number done over the number chosen.
        assertEquals("2/2", count.getText().toString());
        int minutes = ((FormatTimeView) optimize.findViewById(R.id.battery_saver_optimize_time_view)).getMinute();
        // Each app adds 3 to 5 minutes, so two apps give 6 to 10 minutes.
        assertTrue("3..5 minutes per app: " + minutes, minutes >= 6 && minutes <= 10);
        assertEquals(DonePagePreActivity.class.getName(), shadowOf(optimize).getNextStartedActivity().getComponent().getClassName());
    }
}
