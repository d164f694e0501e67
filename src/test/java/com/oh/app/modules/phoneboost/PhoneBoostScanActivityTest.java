/*
 * Checks the phone boost from the home entry through the scan screen to the done page, with apps
 * and memory set up through `Device`. The store's last-boost time and the static ignore list
 * outlive a test, so the `@After` method resets both. Each test builds `PhoneBoostScanActivity` on
 * the main thread and then lets app time pass with `Device.waitFor`. The boost's outcome is
 * checked on the package the shadow activity manager last recorded as stopped. It is also checked
 * on the started done page and on `PhoneBoostState`.
 */
package com.oh.app.modules.phoneboost;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePagePreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.AppInfo;
import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.IgnoreListManager;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.PhoneBoostState;
import nc.renaelcrepus.app.util.ProcessCleaner;

import static com.oh.app.Launch.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoostScanActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears animations an earlier test left on the app's main-looper thread, so the
        // count-down animation can start.
        Device.resetAnimations();
    }

    /** The app's stores outlive a test here: leave no boost behind for the next one. */
    @After
    public void tearDown() {
        setLastBoost(0L);
        IgnoreListManager.ignoredPackages.clear();
    }

    private static void setLastBoost(long time) {
        // Writes the last boost time into the same store `PhoneBoostState` reads; 0 means long
        // ago, so no recent boost.
        MmkvStore.FACTORY.create(PhoneBoostState.storeName).putLong(PhoneBoostState.lastBoostTimeKey, time);
    }

    private static String openFromHome() throws Exception {
        // Resolves where the home page's boost entry leads, as a class name.
        return Device.openFromHome(R.string.main_module_boost).getComponent().getClassName();
    }

    @Test
    public void boostStopsTheUserAppsAndShowsTheMemoryFreed() throws Exception {
        Device.installApp("com.example.chat", "Chat", 0);
        // 4 GiB total with 1 GiB available, so 75% of memory is in use.
        ActivityManager am = Device.setMemory(4L << 30, 1L << 30);
        setLastBoost(0L);
        assertEquals(PhoneBoostScanActivity.class.getName(), openFromHome());

        String[] first = new String[1];
        // The label is read inside the same main-thread task that creates the screen, before the
        // count-down changes it.
        PhoneBoostScanActivity activity = onMain(() -> {
            PhoneBoostScanActivity created = Robolectric.buildActivity(PhoneBoostScanActivity.class).setup().get();
            first[0] = ((TextView) created.findViewById(R.id.number_label)).getText().toString();
            return created;
        });
        TextView number = activity.findViewById(R.id.number_label);
        // 75% of the memory is in use; the boost frees 5..9% of that
        int freed = Integer.parseInt(first[0]);
        // Freeing 5 to 9 percent of the 75 percent in use gives 3.75 to 6.75, so 4 to 7 after
        // rounding; this holds for either rounding direction.
        assertTrue("freed " + freed, freed >= 4 && freed <= 7);

        // For example, a freed figure of 5 makes the label run down to 70; up to 5 seconds of app
        // time are allowed.
        Device.waitFor(() -> number.getText().toString().equals(String.valueOf(75 - freed)), 5000);
        assertEquals("the count runs down to what stays in use", String.valueOf(75 - freed), number.getText().toString());
        // The shadow activity manager records the package last passed to kill background
        // processes, so this shows the installed user app was stopped.
        assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());

        Device.waitFor(activity::isFinishing, 3000);
        // The boost is recorded once the screen finishes, which is what the five-minute check on
        // the home entry reads.
        assertTrue(PhoneBoostState.INSTANCE.isBoosted());
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
    }

    @Test
    public void everyRunningAppIsStoppedThoughAtMostFourIconsAreShown() throws Exception {
        // Five apps, one more than the four icons the screen shows.
        List<String> apps = List.of("com.example.chat", "com.example.mail", "com.example.maps", "com.example.music", "com.example.video");
        for (String app : apps) {
            Device.installApp(app, app, 0);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(app, new ColorDrawable());
        }
        // the app loads the apps' icons at its start: load them again for these
        AppInfoCache.loadInstalledApps();
        // Icon loading runs in the background, so this polls up to 100 times at 20 ms (about 2 s)
        // until all five icons are cached.
        for (int i = 0; i < 100 && !AppInfoCache.appIcons.keySet().containsAll(apps); i++) {
            Thread.sleep(20);
        }
        ActivityManager am = Device.setMemory(4L << 30, 1L << 30);
        // The running list is captured before the scan, which uses the same list to choose what to
        // stop.
        List<AppInfo> running = ProcessCleaner.getRunningApps();
        PhoneBoostScanActivity activity = onMain(() -> Robolectric.buildActivity(PhoneBoostScanActivity.class).setup().get());
        // Stopping five apps with the animation takes longer than stopping one, hence the 8-second
        // limit.
        Device.waitFor(activity::isFinishing, 8000);
        // the system reports the last app stopped: the last running one, once all are
        assertEquals(running.get(running.size() - 1).packageName, shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void onlyOtherUsersAppsThatAreNotStoppedNorOnTheIgnoreListCountAsRunning() throws Exception {
        Device.installApp("com.example.chat", "Chat", 0);
        // Apps flagged as system or as stopped are both left out, whatever their launcher
        // activity.
        Device.installApp("com.example.systemui", "Systemui", ApplicationInfo.FLAG_SYSTEM);
        Device.installApp("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        // kept running by the settings' boost ignore list
        Device.installApp("com.example.music", "Music", 0);
        // The ignore list is static; `tearDown` clears it for the next test.
        IgnoreListManager.ignoredPackages.add("com.example.music");
        List<String> running = new ArrayList<>();
        for (AppInfo app : ProcessCleaner.getRunningApps()) {
            running.add(app.packageName);
        }
        // Only the plain user app, not ignored, remains.
        assertEquals(List.of("com.example.chat"), running);
    }

    @Test
    public void withNothingToStopTheScanGoesStraightToTheDonePage() throws Exception {
        // No app is installed here, so nothing is running to stop.
        Device.setMemory(4L << 30, 1L << 30);
        PhoneBoostScanActivity activity = onMain(() -> Robolectric.buildActivity(PhoneBoostScanActivity.class).setup().get());
        // The screen finishes during its own setup and starts the done page without any animation
        // time passing.
        assertTrue(activity.isFinishing());
        assertEquals(DonePagePreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBoostInTheLastFiveMinutesSendsTheHomeEntryToTheDonePage() throws Exception {
        // One minute ago is inside the five-minute window, so the home entry skips the scan.
        setLastBoost(System.currentTimeMillis() - 60_000L);
        assertEquals(DonePagePreActivity.class.getName(), openFromHome());
        // Six minutes ago is outside it, so the scan screen opens again.
        setLastBoost(System.currentTimeMillis() - 6 * 60_000L);
        assertEquals(PhoneBoostScanActivity.class.getName(), openFromHome());
    }
}
