/*
 * Runs the antivirus flow end to end under Robolectric. A threat app and a clean app are installed
 * and services are bound. Each test opens the scan screen, waits for the engine and the scan
 * animation to finish, and then checks one result: the detail list, the ignore list, the fix-all
 * path, the skip after a recent fix, or a restarted scan. Every screen is opened through the local
 * open, which records its controller so closeScreens can destroy whatever is still alive. Building
 * screens and clicking go through onMainAhead, while pass lets time run through Device.waitFor.
 */
package com.oh.app.modules.antivirus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.Host;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.phoneboost.Device;
import com.oh.app.modules.setting.VirusIgnoreListActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.AntiVirusScanResult;
import nc.renaelcrepus.app.util.ClipboardHelper;
import nc.renaelcrepus.app.util.Preferences;

import static com.oh.app.common.Ui.onMainAhead;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntiVirusScanActivityTest {
    // named in res/raw/avl_threats.txt, the stand-in engine's threat list
    static final String THREAT = "com.avl.test.eicar";
    /**
     * The virus name the detail list is expected to show for THREAT; rows are found by this text.
     */
    static final String VIRUS = "Trojan/Android.Eicar.a";

    /**
     * Controllers of the screens opened through open, in opening order; closeScreens walks them
     * after each test.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // MMKV must be initialised with the application before Preferences.store and the other
        // stores are used below.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // the app's stores outlive a test here: no fix left by an earlier test
        Preferences.store.putLong(Preferences.KEY_LAST_CLEAN_TIME, 0L);
        Preferences.setVirusFlag(false);
        // frames come only as the clock runs, so the scan's endless animations stay bounded; the main thread outlives
        // each test, and its animation handler still waits for a frame of the last test's animators
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        // Runs on the main thread because a ThreadLocal's remove clears only the calling thread's
        // value; the removal lets this test's animators get a new handler instead of the one still
        // waiting for the earlier test's frame.
        onMainAhead(() -> { ReflectionHelpers.<ThreadLocal<?>>getStaticField(Class.forName("android.animation.AnimationHandler"), "sAnimatorHandler").remove(); return null; });
        // The threat package is given the label the tests look up later, and the clean package
        // must never be listed.
        Device.installApp(THREAT, "Eicar Sample", 0);
        Device.installApp("com.example.notes", "Notes", 0);
        Host.bindAppServices();
    }

    // The system ends a test's screens with it: their endless animations (the scan, the fix button's shine) must
    // not leave a frame pending when Robolectric resets the main looper.
    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> screen : opened) {
            // Screens that already ended, such as the scan activity scanThenOpenResult destroys,
            // are skipped so they are not destroyed a second time.
            if (!screen.get().isDestroyed()) {
                onMainAhead(() -> screen.pause().stop().destroy());
            }
        }
    }

    @Test
    public void theHomeEntryScansTheInstalledAppsAndListsTheThreat() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent()).get();
        Device.waitFor(() -> main.findViewById(R.id.module_3_container) != null, 10_000); // inflated on its own thread
        // The click's started intent is read in the next line and handed to scanThenOpenResult, so
        // the scan is opened exactly as the home entry asked.
        onMainAhead(() -> main.findViewById(R.id.module_3_container).performClick());
        AntiVirusDetailActivity detail = scanThenOpenResult(shadowOf(main).getNextStartedActivity());
        assertNotNull("the threat's virus name is listed", onMainAhead(() -> withText(detail.recyclerView, VIRUS)));
        assertNotNull(onMainAhead(() -> withText(detail.recyclerView, "Eicar Sample")));
        // withText skips hidden views, so a row for Notes that exists but is not shown would also
        // pass this check.
        assertNull("a clean app is not listed", onMainAhead(() -> withText(detail.recyclerView, "Notes")));
    }

    @Test
    public void aTrustedThreatGoesToTheIgnoreListAndLeavesItWhenRemovedThere() throws Exception {
        AntiVirusDetailActivity detail = scanThenOpenResult(new Intent());
        // The list size before trusting; the trust click removes one item, and the wait below
        // watches for that.
        int count = detail.items.size();
        onMainAhead(() -> rowOf(detail, VIRUS).findViewById(R.id.add_trust_button).performClick());
        // pass relies on waitFor returning once its time is up, so the exact count is asserted
        // after the wait rather than trusted from it.
        Device.waitFor(() -> detail.items.size() < count, 2000);
        assertEquals(count - 1, detail.items.size());
        // The ignore list is keyed by package name, not by the virus name shown in the row.
        assertTrue(ClipboardHelper.getIgnoredViruses().contains(THREAT));

        VirusIgnoreListActivity ignored = open(VirusIgnoreListActivity.class, new Intent()).get();
        // Gives the ignore list a second to fill its rows before the label is searched for.
        pass(1000);
        View title = onMainAhead(() -> withText(ignored.findViewById(R.id.recycler_view), "Eicar Sample"));
        assertNotNull("the trusted app is listed by its label", title);
        // The remove button is looked up in the label's parent, so the button must sit in the same
        // row layout as the label.
        onMainAhead(() -> ((View) title.getParent()).findViewById(R.id.remove_button).performClick());
        Device.waitFor(() -> ClipboardHelper.getIgnoredViruses().isEmpty(), 1000);
        assertFalse(ClipboardHelper.getIgnoredViruses().contains(THREAT));
        // With its only entry removed, the ignore list must show its empty text.
        assertTrue(onMainAhead(() -> ignored.findViewById(R.id.empty_text).isShown()));
    }

    @Test
    public void fixAllMarksTheChecksAsksToUninstallTheThreatThenLeadsToAppLock() throws Exception {
        AntiVirusDetailActivity detail = scanThenOpenResult(new Intent());
        onMainAhead(() -> detail.findViewById(R.id.fix_button).performClick());
        // Two seconds let the fix steps run before the virus flag and the uninstall request are
        // checked.
        pass(2000);
        assertTrue(Preferences.isVirusFlagged());
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall request names the threat package with a package: URI.
        assertEquals("package:" + THREAT, uninstall.getDataString());

        // the user backs out of the system's dialog: the threat stays listed, and the privacy step follows
        onMainAhead(() -> { InstrumentationRegistry.getInstrumentation().callActivityOnRestart(detail); return null; });
        // callActivityOnRestart above is how the return from the system dialog reaches the detail
        // screen; the next screen it starts must be the app lock guide.
        assertEquals(GuideAppLockActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(onMainAhead(() -> withText(detail.recyclerView, VIRUS)));
    }

    @Test
    public void aRecentFixSkipsTheScanForTheDonePage() throws Exception {
        // A last clean time of now counts as a recent fix, so the scan screen finishes during
        // setup and hands over to the done page.
        Preferences.store.putLong(Preferences.KEY_LAST_CLEAN_TIME, System.currentTimeMillis());
        AntiVirusScanActivity scan = open(AntiVirusScanActivity.class, new Intent()).get();
        assertTrue(scan.isFinishing());
        assertEquals(DonePageListActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingAndReturningDuringTheScanCountsTheRestartedScanOnly() throws Exception {
        ActivityController<AntiVirusScanActivity> controller = open(AntiVirusScanActivity.class, new Intent());
        // Half a second into the first scan, the screen goes through pause, stop, restart and
        // resume in a single main-thread task.
        pass(500);
        onMainAhead(() -> controller.pause().stop().restart().resume()); // the user leaves and comes back
        pass(1500); // the restarted scan's first find comes at 1.4 s; the left scan's steps add nothing
        // AntiVirusScanResult.count is static and so sees finds from both scans; a total of 1
        // shows that the abandoned scan added nothing.
        assertEquals(1, AntiVirusScanResult.count);
    }

    // Runs the scan until the engine has reported and the scan animation has ended, then opens the result.
    AntiVirusDetailActivity scanThenOpenResult(Intent scan) throws Exception {
        ActivityController<AntiVirusScanActivity> controller = open(AntiVirusScanActivity.class, scan);
        AntiVirusScanActivity scanning = controller.get();
        Device.waitFor(scanning.isFinishData::get, 10_000); // the service connects; the engine scans on its own thread
        assertTrue("the engine finished its scan", scanning.isFinishData.get());
        // The scan screen finishes itself once its animation has ended; up to 40 s are allowed for
        // that.
        Device.waitFor(scanning::isFinishing, 40_000);
        onMainAhead(() -> controller.pause().stop().destroy()); // as the system ends a finished activity
        Intent result = shadowOf(scanning).getNextStartedActivity();
        assertEquals(AntiVirusDetailActivity.class.getName(), result.getComponent().getClassName());
        AntiVirusDetailActivity detail = open(AntiVirusDetailActivity.class, result).get();
        // A second lets the detail screen lay out and fill its list before callers search it.
        pass(1000);
        return detail;
    }

    <A extends Activity> ActivityController<A> open(Class<A> cls, Intent intent) throws Exception {
        // Built on the main thread ahead of its queue, so a frame's sync barrier cannot hold up
        // setup, and then recorded for closeScreens.
        ActivityController<A> screen = onMainAhead(() -> Robolectric.buildActivity(cls, intent).setup());
        opened.add(screen);
        return screen;
    }

    /**
     * Climbs from the shown text view to the direct child of the recycler view, which is the row;
     * if the text is not shown, withText gives null and the climb fails on it.
     */
    static View rowOf(AntiVirusDetailActivity detail, String text) {
        View view = withText(detail.recyclerView, text);
        while (view.getParent() != detail.recyclerView) {
            view = (View) view.getParent();
        }
        return view;
    }

    // Lets time pass on the device.
    static void pass(long millis) throws Exception {
        // The condition never holds, so waitFor runs for the full millis and device time passes.
        Device.waitFor(() -> false, millis);
    }

    /**
     * Depth-first search for the first TextView whose text equals text and whose isShown is true,
     * so views that are hidden or sit under a hidden parent are skipped.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // The instanceof test in the loop condition makes a plain view end the search without a
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
