/*
 * Robolectric tests that drive the app manager from install to cleanup: fake packages, APK files
 * and storage stats are set up through the shadow package and storage services, then activities
 * are built on the main thread through onMain and their RecyclerView rows are read back by title.
 * The volume UUID is set before each test, and install() needs it because it files each package's
 * storage stats under that volume. The list helpers lay a list out at a fixed size so that its
 * rows exist as children, and only then read the title labels. waitUntil alternates real sleeps
 * with main-looper time so that scans running on worker threads can post their results.
 */
package com.oh.app.modules.appmanager;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.Host;
import com.oh.app.Launch;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.donepage.DonePagePreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.AppListFragment;
import nc.renaelcrepus.app.util.AppManagerApkFragment;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.PackageChangeReceiver;

import static com.oh.app.Launch.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test builds its activities inside onMain and reads their views there too, because view
 * work has to run on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /** The device's storage volume, whose app sizes the storage stats give. */
    private UUID volume;

    /**
     * Runs before each test, so each test's storage stats are registered on a volume that is
     * already mounted.
     */
    @Before
    public void setUpStorage() {
        Application app = RuntimeEnvironment.getApplication();
        // The volume is rooted at the external storage directory, which is also where apk() writes
        // its files, so those files lie on this volume.
        StorageVolume primary = new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(primary);
        // install() and the size test both key their StorageStats by this UUID, so a package's
        // sizes and the volume must agree.
        volume = UUID.fromString(primary.getUuid());
    }

    /**
     * Notes is installed and Game is not, so the two APK files fall into different groups and only
     * the unchecked-by-default case is left to choose.
     */
    @Test
    public void anApkOfAnAppNotInstalledIsCleanedFromTheToolsPage() throws Exception {
        install("com.example.notes", "Notes", 0);
        File notes = apk("notes.apk", 3000, "com.example.notes", "Notes");
        File game = apk("game.apk", 5000, "com.example.game", "Game");
        // The tools page is reached through the main screen, so MainActivity is set up first and
        // given a second of time to settle.
        MainActivity main = onMain(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
        Launch.pass(1000);
        hostServices();
        // Fragment 1 is the tools page; tap() searches its view tree for the text and clicks the
        // nearest clickable view that holds it.
        onMain(() -> tap(main.fragments.get(1).getView(), main.getString(R.string.main_module_no_use_apk)));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent captured from the tap is the one that opens the manager, so the manager
        // starts with that intent's extras.
        AppManagerActivity manager = onMain(() -> Robolectric.buildActivity(AppManagerActivity.class, open).setup().get());
        AppManagerApkFragment apks = (AppManagerApkFragment) manager.fragments.get(1);
        // The APK scan runs off the main thread, so the test polls until both files have been
        // sorted into a group before it reads the list.
        waitUntil(() -> apks.installedGroup.children.size() + apks.notInstalledGroup.children.size() == 2);
        // The intent from the tools page opens the APK tab, which is page index 1 of the pager,
        // rather than the app list.
        assertEquals(1, (int) onMain(() -> ((androidx.viewpager.widget.ViewPager) manager.findViewById(R.id.view_pager)).getCurrentItem()));
        // Each group's header row comes before its members, giving four rows for two files.
        assertEquals(List.of("Installed", "Notes", "Not installed", "Game"), titles(apks.recyclerView));

        onMain(() -> row(apks.recyclerView, "Game").findViewById(R.id.checkbox_container).performClick());
        // Once Game is checked, the button's title carries the checked total, which is 5000 bytes
        // formatted the same way the screen formats it.
        assertEquals(manager.getString(R.string.app_manager_clean_size_title_with_size, FileSizeFormatter.INSTANCE.formatSize(5000, true)),
                onMain(() -> apks.cleanButton.getText().toString()));
        // storage refused in the system's dialog: nothing is deleted (its name is hidden here: "")
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        // The first tap asks for storage access; that request is answered while the permission is
        // denied, so the file has to survive.
        onMain(() -> apks.cleanButton.performClick());
        Host.answerPermissionRequest(manager);
        Launch.pass(500);
        assertTrue(game.exists());
        // When the permission is granted, the same tap goes on to delete the file, which happens
        // off the main thread, so the test polls for it.
        Host.grantPermissions();
        onMain(() -> apks.cleanButton.performClick());
        waitUntil(() -> !game.exists());
        // Notes was never checked, so its file stays.
        assertTrue(notes.exists());
        // After the cleanup, the manager moves on to the done page only once time has passed.
        Launch.pass(2000);
        assertEquals(DonePagePreActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appsAreListedWithTheirSizesByNameOrBySize() throws Exception {
        // The sizes 7, 9 and 1 MB give a size order (Zoo, Atlas, Notes) that differs from the name
        // order (Atlas, Notes, Zoo).
        install("com.example.atlas", "Atlas", 7_000_000);
        install("com.example.zoo", "Zoo", 9_000_000);
        install("com.example.notes", "Notes", 1_000_000);
        StorageStats zoo = new StorageStats(); // 9 MB in all: its data holds its cache
        zoo.codeBytes = 8_000_000;
        zoo.dataBytes = 1_000_000;
        zoo.cacheBytes = 400_000;
        // This replaces the stats that install() filed for Zoo under the same volume, package and
        // user.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.usage.StorageStatsManager.class))
                .addStorageStats(volume, "com.example.zoo", Process.myUserHandle(), zoo);
        hostServices();

        AppManagerActivity manager = onMain(() -> Robolectric.buildActivity(AppManagerActivity.class).setup().get());
        AppListFragment apps = (AppListFragment) manager.fragments.get(0);
        RecyclerView list = onMain(() -> apps.getView().findViewById(R.id.recycler_view));
        // the sizes come in, then the scan's end sorts the list
        waitUntil(() -> apps.apps.stream().allMatch(app -> app.size > 0) && apps.uiHandler.callback == null);
        // The sort runs when the scan ends, so a little more main-looper time is let pass before
        // the rows are read.
        Launch.pass(100);
        // The header counts the three installed user apps.
        assertEquals(manager.getString(R.string.app_manager_tab_app_header_title, 3), onMain(() -> apps.headerTitleView.getText().toString()));
        assertEquals(List.of("Atlas", "Notes", "Zoo"), titles(list));
        // The expected 9,000,000 is codeBytes 8,000,000 plus dataBytes 1,000,000; the 400,000 of
        // cache is not added on top.
        assertEquals(FileSizeFormatter.INSTANCE.formatSize(9_000_000, true),
                onMain(() -> ((TextView) row(list, "Zoo").findViewById(R.id.size_label)).getText().toString()));

        // Sorting by size puts the largest first: Zoo (9 MB), then Atlas (7 MB), then Notes (1
        // MB).
        onMain(() -> apps.headerSizeView.performClick());
        assertEquals(List.of("Zoo", "Atlas", "Notes"), titles(list));
        // Tapping the name header switches back to alphabetical order.
        onMain(() -> apps.headerNameView.performClick());
        assertEquals(List.of("Atlas", "Notes", "Zoo"), titles(list));
    }

    @Test
    public void aCheckedAppIsUninstalledThroughItsSystemPageAndLeavesTheList() throws Exception {
        install("com.example.atlas", "Atlas", 0);
        install("com.example.notes", "Notes", 0);
        hostServices();

        // The controller is kept so the test can later drive the activity through pause, stop,
        // restart and resume, as if the user had come back from another screen.
        ActivityController<AppManagerActivity> controller = onMain(() -> Robolectric.buildActivity(AppManagerActivity.class).setup());
        AppManagerActivity manager = controller.get();
        AppListFragment apps = (AppListFragment) manager.fragments.get(0);
        RecyclerView list = onMain(() -> apps.getView().findViewById(R.id.recycler_view));
        onMain(() -> row(list, "Notes").findViewById(R.id.three_state_view).performClick());
        // With one app checked, the button opens that app's system details page rather than
        // removing it directly.
        onMain(() -> apps.bottomButtonLayout.getFlashButton().performClick());
        Intent details = shadowOf(manager).getNextStartedActivity();
        // The details intent carries a package URI, and its scheme-specific part is the package
        // name.
        assertEquals("com.example.notes", details.getData().getSchemeSpecificPart());

        // the user uninstalls it on the system's page and comes back
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.notes");
        // Returning to the foreground makes the list drop the package that is now gone and clears
        // the pending-uninstall flag.
        onMain(() -> controller.pause().stop().restart().start().resume());
        assertEquals(List.of("Atlas"), titles(list));
        assertFalse(apps.uninstallPending);
    }

    @Test
    public void anAppWithoutALauncherEntryIsListedByItsLabel() throws Exception {
        // installed before the app started; the app cache's load keeps only the launchable apps' labels
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.quiet";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Quiet";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The cache is reloaded after the package exists, matching an app that was installed
        // before this app started.
        AppInfoCache.loadInstalledApps();
        hostServices();

        AppManagerActivity manager = onMain(() -> Robolectric.buildActivity(AppManagerActivity.class).setup().get());
        AppListFragment apps = (AppListFragment) manager.fragments.get(0);
        // Even though the package has no launcher entry, its row shows the label from its
        // ApplicationInfo.
        assertEquals(List.of("Quiet"), titles(onMain(() -> apps.getView().findViewById(R.id.recycler_view))));
    }

    /** Installs a user app of the given size and hands the system's package-added broadcast to the app's receiver
     *  (whose filter names hidden actions). */
    private void install(String name, String label, long size) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // A version name is set on each installed package, unlike the archive packages that apk()
        // makes.
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        // Only codeBytes is set, so the size that is shown equals the size passed in.
        stats.codeBytes = size;
        shadowOf(app.getSystemService(android.app.usage.StorageStatsManager.class))
                .addStorageStats(volume, name, Process.myUserHandle(), stats);
        // The receiver is called directly, as if the broadcast had been delivered, so the app's
        // cache learns of the new package.
        new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", name, null)));
    }

    /** An APK file in the download folder, holding the given package. */
    private static File apk(String fileName, int size, String packageName, String label) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        // The downloads folder may not exist yet on the test's file system, so it is created
        // first.
        dir.mkdirs();
        File file = new File(dir, fileName);
        // The file is filled with zero bytes so that its length equals the size passed in, which
        // is what the clean button adds up.
        Files.write(file.toPath(), new byte[size]);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // The shadow package manager returns this info when the archive at this path is parsed, so
        // the file reads as an APK holding the package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
        return file;
    }

    /** The device as the user set it up: usage access granted, the app's own services bound. */
    private static void hostServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The usage-stats operation is set to allowed for this app's uid and package, which stands
        // for the usage access the user granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Host.bindAppServices();
        Host.grantPermissions();
    }

    /**
     * Returns the titles in the order the list lays out its children, which is the on-screen
     * order.
     */
    private static List<String> titles(RecyclerView list) throws Exception {
        return onMain(() -> {
            layout(list);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title_label)).getText().toString());
            }
            return titles;
        });
    }

    /**
     * This must be called on the main thread; it lays the list out first so that the rows exist as
     * children.
     */
    private static View row(RecyclerView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.title_label);
            if (title.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // If no row has the title, an AssertionError fails the test at once instead of the test
        // going on with a null view.
        throw new AssertionError("no row " + title);
    }

    private static void layout(RecyclerView list) {
        // The list is measured at a fixed 1080 by 20000 pixels, which is tall enough that every
        // row of these short lists is laid out as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** Taps the clickable view that shows the text. */
    private static boolean tap(View root, String text) {
        // The search is depth-first through the tree; the first TextView whose text matches ends
        // it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            // The label itself is often not clickable, so the search climbs through its parents to
            // the first clickable container.
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        // In any other view group, each child is tried in turn until one tap succeeds.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (tap(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets time pass on the main looper while the app's worker threads run, until the condition holds. */
    private static void waitUntil(Launch.MainTask<Boolean> condition) throws Exception {
        // The wait runs for at most 200 rounds of a 50 ms sleep plus 100 ms of looper time, so
        // about 10 s of real time before it gives up.
        for (int i = 0; i < 200 && !onMain(condition); i++) {
            Thread.sleep(50);
            Launch.pass(100);
        }
        // The condition is checked once more after the loop, so that running out of time fails
        // with "timed out".
        assertTrue("timed out", onMain(condition));
    }
}
