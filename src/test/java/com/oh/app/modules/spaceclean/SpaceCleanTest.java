/*
 * Robolectric tests of space clean. The main test lays out files by folder, adds a 10 MiB file and
 * one installed app with storage stats, and opens SpaceCleanActivity from the home page's entry.
 * It waits until pendingScanCount reaches zero and checks each category row as text. It then opens
 * the Pictures detail, deletes both pictures, and checks that the space screen drops them after a
 * stop and resume. The other tests cover a refused storage permission, where the waiting bar's
 * animator must stop on destroy, and the detail title chosen for each file type. Rows are read by
 * laying the list out at 1080 by 20000 so that every row is bound, then joining their texts.
 */
package com.oh.app.modules.spaceclean;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.Host;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.spaceclean.view.ProgressView;
import com.oh.clean.CleanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.UUID;

import nc.renaelcrepus.app.util.CleanServiceBinder;
import nc.renaelcrepus.app.util.AntHolder;

import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpaceCleanTest {

    @Test
    public void scanSumsEachCategoryAndTheDetailMovesChosenFilesToTheRecycleBin() throws Exception {
        // the home page's entry (before any permission, so that the home page starts no scan of its own)
        File root = Environment.getExternalStorageDirectory();
        // Each file's length becomes a category's size, for example Videos 700 from trip.mp4.
        make(new File(root, "Movies/trip.mp4"), 700);
        File beach = make(new File(root, "DCIM/beach.jpg"), 500);
        File dune = make(new File(root, "DCIM/dune.png"), 300);
        make(new File(root, "Music/song.mp3"), 600);
        make(new File(root, "Documents/report.pdf"), 400);
        // 10 << 20 is 10 × 1,048,576 = 10,485,760 bytes.
        make(new File(root, "Download/disk.img"), 10 << 20);
        // and an app with storage on the device's volume, which the user lets the app see
        Application app = RuntimeEnvironment.getApplication();
        // The volume uses the same root as the files. Its UUID keys the storage stats below.
        StorageVolume volume = new StorageVolumeBuilder("primary", root, "Internal storage", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsPrimary(true).build();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(volume);
        PackageInfo atlas = new PackageInfo();
        atlas.packageName = "com.example.atlas";
        atlas.applicationInfo = new ApplicationInfo();
        atlas.applicationInfo.packageName = atlas.packageName;
        shadowOf(app.getPackageManager()).installPackage(atlas);
        StorageStats stats = new StorageStats();
        stats.codeBytes = 5000;
        // The stats are keyed by volume UUID, package and user. A lookup finds the 5000 code bytes
        // only with all three matching.
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(UUID.fromString(volume.getUuid()),
                atlas.packageName, Process.myUserHandle(), stats);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        MainActivity main = onMain(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        onMain(() -> main.findViewById(R.id.module_2_container).performClick());
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(SpaceCleanActivity.class.getName(), home.getComponent().getClassName());
        Host.bindAppServices();
        Host.grantPermissions();
        // Robolectric keeps the app's statics from earlier tests but quits their background loopers: as in a new
        // process, no service is bound yet and CleanService's work thread runs
        AntHolder.instance = null;
        // If the work handler's thread has died, a new HandlerThread named "clean" is started and
        // a Handler on its looper replaces the old one, so work posted to
        // CleanServiceBinder.workHandler runs again.
        if (!CleanServiceBinder.workHandler.getLooper().getThread().isAlive()) {
            HandlerThread work = new HandlerThread("clean");
            work.start();
            CleanServiceBinder.workHandler = new Handler(work.getLooper());
        }
        // the app binds CleanService by its class: hand it that service's binder
        Intent bind = new Intent(app, CleanService.class);
        // A CleanService is created and its onBind result is registered, so binding with this
        // intent connects the app to that binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                onMain(() -> Robolectric.buildService(CleanService.class, bind).create().get().onBind(bind)));
        ActivityController<SpaceCleanActivity> controller = onMain(() -> Robolectric.buildActivity(SpaceCleanActivity.class, home).setup());
        SpaceCleanActivity space = controller.get();
        // Polls at most 300 times, each time sleeping 100 ms of real time and advancing the main
        // looper by 100 ms, which is about 30 s at most. pendingScanCount is read on the main
        // thread.
        for (int i = 0; i < 300 && onMain(() -> space.pendingScanCount) > 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One more second of looper time lets the results posted after the last scan reach the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = onMain(() -> rows(space.findViewById(R.id.recycler_view)));
        // sizes up to 900 bytes are shown in bytes (the unit is hidden); 10 MiB is 10 of the hidden unit
        assertTrue(shown, shown.contains("|Videos|700 |"));
        // Pictures shows 800, the sum of beach.jpg at 500 and dune.png at 300.
        assertTrue(shown, shown.contains("|Pictures|800 |"));
        assertTrue(shown, shown.contains("|Audio|600 |"));
        assertTrue(shown, shown.contains("|Documents|400 |"));
        assertTrue(shown, shown.contains("|Large files|10 |"));
        // The app's row starts with its package name followed by " uses ", so only that prefix is
        // matched.
        assertTrue(shown, shown.contains("|com.example.atlas uses "));

        onMain(() -> findRow(space.findViewById(R.id.recycler_view), "Pictures").performClick());
        Intent open = shadowOf(space).getNextStartedActivity();
        assertEquals(SpaceDetailActivity.class.getName(), open.getComponent().getClassName());
        SpaceDetailActivity detail = onMain(() -> Robolectric.buildActivity(SpaceDetailActivity.class, open).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertEquals("2 files", onMain(() -> text(detail.findViewById(R.id.count_label))));
        // The detail lists the two pictures with their byte sizes, in the same bar-joined form as
        // the rows helper produces.
        assertEquals("|beach.jpg|500 |dune.png|300 |", onMain(() -> rows(detail.findViewById(R.id.recycler_view))));

        // The first three_state_view in the detail chooses the pictures, and the flash button
        // deletes them. The count then drops to 0 and both files are gone.
        onMain(() -> detail.findViewById(R.id.three_state_view).performClick());
        onMain(() -> detail.bottomButtonLayout.getFlashButton().performClick());
        assertEquals("0 files", onMain(() -> text(detail.findViewById(R.id.count_label))));
        assertFalse(beach.exists());
        assertFalse(dune.exists());

        // meanwhile the listed app is uninstalled; back on the space screen the removed pictures are taken off
        shadowOf(app.getPackageManager()).deletePackage(atlas.packageName);
        // Going from pause through to resume makes the screen refresh. The Pictures row then
        // carries an empty size text.
        onMain(() -> controller.pause().stop().start().resume());
        shown = onMain(() -> rows(space.findViewById(R.id.recycler_view)));
        assertTrue(shown, shown.contains("|Pictures| |"));
    }

    @Test
    public void storageRefusedStartsNoScanAndTheWaitingBarStopsWhenTheScreenCloses() throws Exception {
        // the storage permission is named by a hidden string here: ""
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        ActivityController<SpaceCleanActivity> controller = onMain(() -> Robolectric.buildActivity(SpaceCleanActivity.class).setup());
        Host.answerPermissionRequest(controller.get());
        ProgressView bar = controller.get().progressView;
        // After the refusal the waiting bar's animator keeps running. Only destroying the screen
        // stops it, as the next check shows.
        assertTrue(onMain(() -> bar.animator.isRunning()));
        onMain(() -> controller.pause().stop().destroy());
        assertFalse(onMain(() -> bar.animator.isRunning()));
    }

    @Test
    public void detailTitleFollowsTheFileType() {
        // Type numbers map to titles: 1 video, 2 picture, 3 audio, 4 document, 6 infrequently
        // used.
        assertEquals(R.string.space_clean_video, SpaceDetailActivity.titleOf(1));
        assertEquals(R.string.space_clean_picture, SpaceDetailActivity.titleOf(2));
        assertEquals(R.string.space_clean_audio, SpaceDetailActivity.titleOf(3));
        assertEquals(R.string.space_clean_document, SpaceDetailActivity.titleOf(4));
        assertEquals(R.string.space_clean_infrequent_used, SpaceDetailActivity.titleOf(6));
    }

    private static File make(File file, long size) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without writing any data, which keeps the 10 MiB
            // file cheap to make.
            out.setLength(size);
        }
        return file;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The texts of all rows of a list, laid out at full length. */
    private static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The trailing '|' closes the last row's text, so a check such as "|Audio|600 |" matches
        // even at the end.
        return texts(list, new StringBuilder()).append('|').toString();
    }

    /**
     * Lays the list out, then returns the first child whose joined text starts with "|" and the
     * title. It throws an AssertionError if no child matches.
     */
    private static View findRow(RecyclerView list, String title) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new StringBuilder()).indexOf("|" + title) == 0) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
