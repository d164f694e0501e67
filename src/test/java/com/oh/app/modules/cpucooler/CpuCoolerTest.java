/*
 * Exercises the CPU cooler flow under Robolectric. The home entry picks the scan page, the last
 * scan's detail page or the done page, based on stored scan and cool times. A scan lists
 * launchable apps and hands over to the detail page, or to the done page when it finds none.
 * Cooling stops the checked apps. Installed apps come from Device, and the battery temperature
 * comes from a sticky broadcast. Stored times and the shared check collections are reset before
 * and after each test, since they outlive it.
 */
package com.oh.app.modules.cpucooler;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.modules.phoneboost.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import nc.renaelcrepus.app.util.CheckStateStore;
import nc.renaelcrepus.app.util.CpuDetailItem;
import nc.renaelcrepus.app.util.MmkvStore;

import static com.oh.app.Launch.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    /** The app's stores outlive a test here: each starts, and leaves, with no scan or cooling. */
    @Before
    @After
    public void reset() throws Exception {
        Device.resetAnimations();
        // Zero times mean no scan and no cooling on record, so the home entry starts at the scan
        // page.
        setTimes(0L, 0L);
        CheckStateStore.checkedItems.clear();
        CheckStateStore.checkedKeys.clear();
    }

    /**
     * Writes the last scan and last cool times to the store the cooler reads. The freshness test
     * passes them as epoch milliseconds.
     */
    private static void setTimes(long scanned, long cooled) {
        MmkvStore store = MmkvStore.FACTORY.create(CheckStateStore.STORE_NAME);
        store.putLong(CheckStateStore.KEY_SCAN_TIME, scanned);
        store.putLong(CheckStateStore.KEY_COOL_TIME, cooled);
    }

    /**
     * Class name of the activity started by the home screen's CPU cooler entry.
     */
    private static String openFromHome() throws Exception {
        return Device.openFromHome(R.string.main_module_cpu_cooler).getComponent().getClassName();
    }

    /** Runs the scan screen to its end and returns the activity it starts. */
    private static Intent scan() throws Exception {
        CpuScanActivity scan = onMain(() -> Robolectric.buildActivity(CpuScanActivity.class).setup().get());
        // The scan page finishes itself when done. This waits for that, with a limit of 5000,
        // before reading the activity it started.
        Device.waitFor(scan::isFinishing, 5000);
        return shadowOf(scan).getNextStartedActivity();
    }

    private static CpuDetailActivity openDetail(Intent intent) throws Exception {
        CpuDetailActivity detail = onMain(() -> Robolectric.buildActivity(CpuDetailActivity.class, intent).setup().get());
        Device.waitFor(() -> true, 200);
        return detail;
    }

    @Test
    public void coolingStopsTheCheckedAppsAndIsRemembered() throws Exception {
        Device.installApp("com.example.game", "Game", 0);
        // The battery temperature extra is in tenths of a degree Celsius, so 415 means 41.5; the
        // header is expected to show 41°C.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        // No scan is on record, so home opens the scan page.
        assertEquals(CpuScanActivity.class.getName(), openFromHome());

        Intent next = scan();
        assertEquals(CpuDetailActivity.class.getName(), next.getComponent().getClassName());
        CpuDetailActivity detail = openDetail(next);
        assertEquals("41°C", onMain(() -> ((TextView) detail.findViewById(R.id.cpu_header_temperature_label)).getText().toString()));
        assertEquals("1 app is heating up the CPU", onMain(() -> ((TextView) detail.findViewById(R.id.cpu_header_desc_label)).getText().toString()));
        assertEquals("Game", onMain(() -> ((TextView) detail.findViewById(R.id.cpu_detail_item_label)).getText().toString()));

        onMain(() -> detail.findViewById(R.id.flash_button).performClick());
        Device.waitFor(detail::isFinishing, 3000);
        // The shadow records the package last passed to killBackgroundProcesses, which here is the
        // game.
        assertEquals("com.example.game", shadowOf(detail.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals(DonePagePreActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A cool time was just stored, so the home entry skips the scan and opens the done page.
        assertEquals("cooled a moment ago", DonePagePreActivity.class.getName(), openFromHome());
    }

    @Test
    public void theScanListsOnlyLaunchableAppsAndEndsOnTheDonePageWithNone() throws Exception {
        // An app with no launcher entry is not listed, so with only it installed the scan goes
        // straight to the done page.
        Device.installHeadlessApp("com.example.plugin");
        assertEquals(DonePagePreActivity.class.getName(), scan().getComponent().getClassName());

        Device.installApp("com.example.game", "Game", 0);
        scan();
        // After a launchable app is installed, its package is the only checked key, and the plugin
        // stays out.
        assertEquals(List.of("com.example.game"), List.copyOf(CheckStateStore.checkedKeys));
    }

    @Test
    public void uncheckedAppsAreLeftRunningAndWithNoneCheckedTheButtonIsOff() throws Exception {
        Device.installApp("com.example.game", "Game", 0);
        Device.installApp("com.example.video", "Video", 0);
        CpuDetailActivity detail = openDetail(scan());
        List<CpuDetailItem> items = CheckStateStore.items;
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        View button = detail.findViewById(R.id.flash_button);

        // Child 0 is the header and children 1 and 2 are the two apps. Unchecking both turns the
        // button off, and rechecking child 1 turns it back on.
        onMain(() -> list.getChildAt(1).performClick());
        onMain(() -> list.getChildAt(2).performClick());
        assertFalse(button.isClickable());
        onMain(() -> list.getChildAt(1).performClick());
        assertTrue(button.isClickable());

        onMain(button::performClick);
        Device.waitFor(detail::isFinishing, 3000);
        // Only the first item, shown in child 1, was left checked, so it is the package that gets
        // stopped.
        assertEquals(items.get(0).itemKey, shadowOf(detail.getSystemService(ActivityManager.class)).getBackgroundPackage());
    }

    @Test
    public void theHomeEntryOpensTheLastScanWhileItIsFresh() throws Exception {
        Device.installApp("com.example.game", "Game", 0);
        scan();
        // A scan one minute old is still fresh, so home opens its detail page. At six minutes it
        // is stale, and home starts a new scan.
        setTimes(System.currentTimeMillis() - 60_000L, 0L);
        assertEquals(CpuDetailActivity.class.getName(), openFromHome());
        setTimes(System.currentTimeMillis() - 6 * 60_000L, 0L);
        assertEquals(CpuScanActivity.class.getName(), openFromHome());
    }
}
