/*
 * Tests the junk scan and clean end to end in Robolectric. setUp points MMKV at the current
 * application and registers the real CleanService binder for bindService. It then grants
 * permissions and writes 50,000 bytes of cache under one package's external data folder. scan runs
 * JunkScanManager until it stops scanning. open builds a screen, and the assertions read row
 * sizes, the flash button text, the cleaned size recorded in the store, whether the cache folder
 * still exists and which activity was started. JunkScanManager's static lists and the MMKV store
 * carry state between calls, so each test scans before opening a screen that reads them.
 */
package com.oh.app.modules.junkclean;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oh.app.Host;
import com.oh.app.Launch;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import nc.renaelcrepus.app.util.AppLabelCache;
import nc.renaelcrepus.app.util.CleanState;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.JunkScanManager;
import nc.renaelcrepus.app.util.MmkvStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /**
     * The folder filled in setUp; whether it still exists tells whether a clean actually ran.
     */
    private File cache;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the MMKV stand-in keeps the first test's application: point it at this test's
        MMKV.initialize(app);
        // Android binds the app's own clean service for it: the host hands its binder to bindService
        Intent intent = new Intent(app, CleanService.class);
        // The service is created and bound on the main thread, and its onBind result is the binder
        // the app receives.
        IBinder binder = onMain(() -> Robolectric.buildService(CleanService.class, intent).create().get().onBind(intent));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        Host.grantPermissions();
        cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.game/cache");
        // 30,000 bytes in a subfolder plus 20,000 at the top, 50,000 in all.
        write(new File(cache, "thumbs/t1.bin"), 30000);
        write(new File(cache, "t2.bin"), 20000);
    }

    @Test
    public void scannedAppCacheIsListedCleanedAndReported() throws Exception {
        scan();
        // the home page's junk entry opens the junk screen once the scan is done
        JunkCleanAutoRemoveActivity screen = open(JunkCleanAutoRemoveActivity.class);
        // The same 50,000 bytes show in two rows; the total of 100,000 on the button is their sum,
        // and cleanedSize later reports the same figure.
        String size = FileSizeFormatter.INSTANCE.formatSize(50000, true);
        assertEquals(size, rowSize(screen, R.string.junk_clean_main_type_system_cache));
        assertEquals(size, rowSize(screen, R.string.junk_clean_main_type_uninstall_left_junk));
        String total = FileSizeFormatter.INSTANCE.formatSize(100000, true);
        assertEquals(screen.getString(R.string.junk_clean_main_delete_button, total), screen.bottomButtonLayout.getFlashButton().getText().toString());

        onMain(() -> screen.bottomButtonLayout.getFlashButton().performClick());
        // Cleaning runs off the main thread, so the test polls until the folder is gone.
        waitFor(() -> !cache.exists());
        assertEquals(100000L, cleanedSize());
        // Two seconds of looper time let the screen move on to the done page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DonePagePreActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoCleanDeletesTheScannedJunkAndReportsItsSize() throws Exception {
        scan();
        Activity screen = open(JunkCleanAutoCleanActivity.class);
        waitFor(() -> !cache.exists());
        assertEquals(100000L, cleanedSize());
        // Five seconds of looper time cover the auto-clean screen's delay before it opens the done
        // page and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(DonePagePreActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void autoCleanWithNothingScannedOpensAndFinishes() throws Exception {
        // Without a scan there is nothing to clean: the screen still finishes, and the cache
        // folder is left in place.
        Activity screen = open(JunkCleanAutoCleanActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(screen.isFinishing());
        assertTrue(cache.exists());
    }

    @Test
    public void autoCleanAndTheJunkListDeleteNothingWhenStorageIsRefused() throws Exception {
        scan();
        // the storage permission is named by a hidden string here: ""
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        Activity screen = open(JunkCleanAutoCleanActivity.class);
        // Answers the pending permission request, which the deny above makes fail.
        Host.answerPermissionRequest(screen);
        Thread.sleep(1000); // the cleaning would run on the task executor's thread
        assertTrue(cache.exists());

        // The junk list screen is opened after the auto-clean screen, so the refusal is checked on
        // both paths.
        JunkCleanAutoRemoveActivity list = open(JunkCleanAutoRemoveActivity.class);
        onMain(() -> list.bottomButtonLayout.getFlashButton().performClick());
        Host.answerPermissionRequest(list);
        Thread.sleep(1000);
        assertTrue(cache.exists());
    }

    @Test
    public void uncheckedJunkTypesAreNotCleaned() throws Exception {
        scan();
        JunkCleanAutoRemoveActivity screen = open(JunkCleanAutoRemoveActivity.class);
        // Both checked rows are cleared, which leaves the bottom button non-positive.
        onMain(() -> row(screen, R.string.junk_clean_main_type_system_cache).findViewById(R.id.three_state_view).performClick());
        onMain(() -> row(screen, R.string.junk_clean_main_type_uninstall_left_junk).findViewById(R.id.three_state_view).performClick());
        assertFalse(screen.bottomButtonLayout.positive);

        onMain(() -> screen.bottomButtonLayout.getFlashButton().performClick());
        // Clicking the non-positive button deletes nothing and starts no activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(new File(cache, "t2.bin").exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anInstalledAppsCacheIsAppJunkAndOnlyARemovedAppsIsLeftovers() throws Exception {
        PackageInfo alpha = new PackageInfo();
        alpha.packageName = "com.madeup.alpha";
        alpha.applicationInfo = new ApplicationInfo();
        alpha.applicationInfo.packageName = alpha.packageName;
        alpha.applicationInfo.nonLocalizedLabel = "Alpha";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alpha);
        Drawable alphaIcon = new ColorDrawable(Color.RED);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(alpha.packageName, alphaIcon);
        // 40,000 bytes of cache for the installed package, next to the 50,000 bytes of the
        // uninstalled package from setUp.
        write(new File(Environment.getExternalStorageDirectory(), "Android/data/com.madeup.alpha/cache/a.bin"), 40000);
        scan();
        // the scanner takes each cache's package from its path under a hidden separator, which reads "": the
        // package names are handed in as it would find them
        for (AppJunkInfo junk : JunkScanManager.junkCacheItems) {
            // A path ending in Android/data/com.madeup.alpha/cache gives com.madeup.alpha as the
            // package, and its label comes from the package manager.
            junk.setPackageName(new File(junk.path).getParentFile().getName());
            junk.setAppName(AppLabelCache.INSTANCE.getAppLabel(junk.packageName));
        }
        // Saving writes the edited lists to the store, which the screen reads when it opens.
        onMain(() -> JunkScanManager.INSTANCE.saveToCache());
        JunkCleanAutoRemoveActivity screen = open(JunkCleanAutoRemoveActivity.class);
        // The installed package's 40,000 bytes count as app junk, and only the uninstalled
        // package's 50,000 bytes count as leftovers.
        assertEquals(FileSizeFormatter.INSTANCE.formatSize(40000, true), rowSize(screen, R.string.junk_clean_main_type_app_junk));
        assertEquals(FileSizeFormatter.INSTANCE.formatSize(50000, true), rowSize(screen, R.string.junk_clean_main_type_uninstall_left_junk));
        // opened, the app junk lists the app under its label with its own icon
        onMain(() -> row(screen, R.string.junk_clean_main_type_app_junk).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // assertSame checks that the row shows the icon object registered for the package, not a
        // copy or a default.
        assertSame(alphaIcon, onMain(() -> ((ImageView) row(screen, "Alpha").findViewById(R.id.icon_image_view)).getDrawable()));
    }

    @Test
    public void aScanSoonAfterTheLastReusesItsStoredResult() throws Exception {
        scan();
        // the lists are read back from the store, not from a new scan: later junk is not seen
        write(new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.other/cache/n.bin"), 70000);
        // Clearing the in-memory list shows that the second scan refills it from the store.
        JunkScanManager.junkItems.clear();
        onMain(() -> JunkScanManager.INSTANCE.scan());
        // The second scan has already finished when scan() returns, and its total is still
        // 100,000, so the new 70,000 bytes were not counted.
        assertFalse(JunkScanManager.INSTANCE.isScanning());
        assertEquals(100000L, JunkScanManager.totalSize.get());

        JunkCleanAutoRemoveActivity screen = open(JunkCleanAutoRemoveActivity.class);
        assertEquals(FileSizeFormatter.INSTANCE.formatSize(50000, true), rowSize(screen, R.string.junk_clean_main_type_system_cache));
    }

    // Runs the junk scan as the home page starts it, until all its parts have ended.
    static void scan() throws Exception {
        onMain(() -> JunkScanManager.INSTANCE.scan());
        // the storage and app cache scans run on the service's threads
        waitFor(() -> {
            // Each poll also runs 100 ms of main-looper time, so results the scans post to the
            // main thread are delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return JunkScanManager.pendingTasks.get() <= 2;
        });
        // the two scans whose rule lists have hidden names end on their time-out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(JunkScanManager.INSTANCE.isScanning());
    }

    // The total size cleaned so far, as the junk clean records it.
    static long cleanedSize() {
        // Reads the value the clean stores under its key; the default 0 means no clean has been
        // recorded.
        return MmkvStore.FACTORY.create(CleanState.PREF_NAME).getLong(CleanState.CLEAN_SIZE_KEY, 0L);
    }

    static <T extends Activity> T open(Class<T> cls) throws Exception {
        // Each screen is opened with CLEAR_TOP and SINGLE_TOP, then the main looper is run 100 ms
        // so work posted during setup is done.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        T activity = onMain(() -> Robolectric.buildActivity(cls, intent).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static View row(JunkCleanAutoRemoveActivity screen, int title) {
        return row(screen, screen.getString(title));
    }

    static View row(JunkCleanAutoRemoveActivity screen, String text) {
        // Only attached children are searched; rows without a title_label, such as headers, are
        // skipped.
        for (int i = 0; i < screen.recyclerView.getChildCount(); i++) {
            View row = screen.recyclerView.getChildAt(i);
            TextView label = row.findViewById(R.id.title_label);
            // contentEquals compares the label's CharSequence by content, so styled text matches
            // plain text too.
            if (label != null && text.contentEquals(label.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String rowSize(JunkCleanAutoRemoveActivity screen, int title) throws Exception {
        return onMain(() -> ((TextView) row(screen, title).findViewById(R.id.size_label)).getText().toString());
    }

    /**
     * Writes exactly size zero bytes, creating parent folders and replacing any existing file;
     * NativeScannerTest reuses this helper.
     */
    static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    interface Condition {
        /**
         * May throw; the exception leaves waitFor and fails the test.
         */
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        // The condition is checked before the deadline, so one that already holds returns at once.
        // Otherwise it is polled every 50 ms and fails after about 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    interface MainTask<T> {
        T run() throws Exception;
    }

    /**
     * Adapts a task that may throw to Launch.onMain, which runs it on the main thread and returns
     * its result.
     */
    static <T> T onMain(MainTask<T> task) throws Exception {
        return Launch.onMain(task::run);
    }

    static void onMain(Runnable task) throws Exception {
        // Wraps a Runnable as a task that returns null, so void work can use the same path.
        onMain(() -> {
            task.run();
            return null;
        });
    }
}
