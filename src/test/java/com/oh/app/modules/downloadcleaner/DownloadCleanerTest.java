/*
 * Drives the download-cleaner screen in Robolectric through its real entry points and checks what
 * it lists and deletes. Two tests put files in the shared Downloads folder and open the screen,
 * then wait for its worker thread to build the tabs. One checks the tabs end up empty, and the
 * other checks that the tabs are built only after the screen is up. The middle test skips the
 * folder read: it hands the screen its own FileItems and a section list it builds itself, then
 * checks the age grouping, the selected size, the delete dialog, the deletion and the done page.
 */
package com.oh.app.modules.downloadcleaner;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.Host;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.donepage.DonePagePreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.FileEntry;
import nc.renaelcrepus.app.util.FileItem;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.UpdateCallback;

import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.texts;
import static com.oh.app.common.Ui.toolsPage;
import static com.oh.app.common.Ui.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadCleanerTest {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used by make to back-date files.
     */
    private static final long DAY = 86_400_000L;

    @Test
    public void downloadsAreTakenForHiddenFilesSoEveryTabIsEmpty() throws Exception {
        Host.grantPermissions();
        File download = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        // Two fresh files, 700 and 300 bytes; the assertions below show neither becomes cleanable.
        make(new File(download, "setup.apk"), 700, 0);
        make(new File(download, "notes"), 300, 0);

        MainActivity main = toolsPage();
        // The tile click does not open the screen under Robolectric; it only records the started
        // intent, which the next lines check and then use to build the activity by hand.
        onMain(() -> tile(main.getWindow().getDecorView(), "Download Cleaner").performClick());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadCleanerActivity.class.getName(), open.getComponent().getClassName());
        // Building with the recorded intent gives the screen the same extras the tile sent.
        DownloadCleanerActivity cleaner = onMain(() -> Robolectric.buildActivity(DownloadCleanerActivity.class, open).setup().get());
        // The folder read is asynchronous, so without this wait pageViews may still be empty and
        // the tab assertions would fail.
        waitForTabs(cleaner);
        // the hidden-file prefix is hidden (""), and every name starts with it
        assertTrue(cleaner.cleanableFiles.isEmpty());
        assertEquals(5, cleaner.pageViews.size());
        // The collected text starts with a separator, so substring(1, 14) skips it and takes the
        // next 13 characters, exactly the length of "No files here".
        assertEquals("No files here", onMain(() -> texts(cleaner.findViewById(R.id.view_pager), new StringBuilder()).substring(1, 14)));
    }

    @Test
    public void filesAreGroupedByAgeAndTheChosenOnesDeleted() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        File fresh = make(new File(download, "fresh.zip"), 300, 1);
        File month = make(new File(download, "month.zip"), 700, 20);
        File year = make(new File(download, "year.zip"), 500, 400);
        DownloadCleanerActivity cleaner = onMain(() -> Robolectric.buildActivity(DownloadCleanerActivity.class).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();

        List<FileItem> items = new ArrayList<>();
        for (File file : new File[]{fresh, month, year}) {
            // Each item is wired to refresh the delete button when its selection changes, so the
            // button text below tracks the clicks.
            items.add(new FileItem(new FileEntry(6, file.getPath(), file.getName(), file.lastModified(), file.length()),
                    item -> {
                        DownloadCleanerActivity.updateDeleteButton(cleaner);
                        return Unit.INSTANCE;
                    }));
        }
        // Replacing the screen's list makes the later delete act on these three files only.
        cleaner.cleanableFiles = items;
        RecyclerView list = onMain(() -> DownloadCleanerActivity.createSectionList(cleaner,
                cleaner.findViewById(R.id.view_pager), new UpdateCallback(cleaner), items));
        String shown = onMain(() -> {
            // A RecyclerView creates children only when laid out; the 20000-pixel height leaves
            // room for every header and row to be attached, so texts and row can see them all.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return texts(list, new StringBuilder()).toString();
        });
        // Ages 1, 20 and 400 days fall under the first, second and fourth headers. The third
        // header still shows with no file under it, and the regex checks this order.
        assertTrue(shown, shown.matches(".*\\|Within a week\\|.*\\|fresh\\.zip\\|.*\\|Within a month\\|.*\\|month\\.zip\\|"
                + ".*\\|Within half a year\\|.*\\|Half a year ago\\|.*\\|year\\.zip\\|.*"));

        // Selecting fresh.zip (300 bytes) and year.zip (500 bytes) makes 800 bytes, which the
        // button shows.
        onMain(() -> row(list, "fresh.zip").performClick());
        onMain(() -> row(list, "year.zip").performClick());
        // sizes up to 900 bytes are shown in bytes; the unit is hidden
        assertEquals("Clean 800 ", onMain(() -> ((TextView) cleaner.findViewById(R.id.flash_button)).getText().toString()));
        onMain(() -> cleaner.findViewById(R.id.flash_button).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete 2 files?", onMain(() -> ((TextView) dialog.findViewById(R.id.title_label)).getText().toString()));
        // Confirming deletes only the two selected files; month.zip stays, and the screen moves on
        // to the done page.
        onMain(() -> dialog.findViewById(R.id.ok_button).performClick());
        assertFalse(fresh.exists());
        assertTrue(month.exists());
        assertFalse(year.exists());
        Intent done = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
    }

    @Test
    public void theDownloadFolderIsReadOffTheMainThread() throws Exception {
        Host.grantPermissions();
        make(new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "setup.apk"), 700, 0);
        DownloadCleanerActivity[] cleaner = new DownloadCleanerActivity[1];
        // the screen is up before the folder has been read: no tab is built while it opens on the main thread
        assertEquals(0, (int) onMain(() -> (cleaner[0] = Robolectric.buildActivity(DownloadCleanerActivity.class).setup().get()).pageViews.size()));
        waitForTabs(cleaner[0]);
        assertEquals(5, cleaner[0].pageViews.size());
    }

    /** The folder is read on a worker thread; the tabs are built when it is done. */
    private static void waitForTabs(DownloadCleanerActivity cleaner) throws Exception {
        // Polls on the main thread every 50 ms, at most 200 times (about 10 s). It never fails by
        // itself: a timeout shows up as the caller's next assertion failing.
        for (int i = 0; i < 200 && onMain(() -> cleaner.pageViews.isEmpty()); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Searches only the attached children, so the list must already be laid out.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The name must be the row's first text (index 0 after the leading separator), so a
            // header or another row that merely contains the name does not match.
            if (texts(list.getChildAt(i), new StringBuilder()).indexOf("|" + name + "|") == 0) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static File make(File file, long size, int daysOld) throws Exception {
        file.getParentFile().mkdirs();
        // setLength gives the file exactly the requested size without writing data, creating it if
        // absent.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        // daysOld is widened to long before the multiply, so 400 days gives 34,560,000,000 ms with
        // no int overflow.
        file.setLastModified(System.currentTimeMillis() - daysOld * DAY);
        return file;
    }
}
