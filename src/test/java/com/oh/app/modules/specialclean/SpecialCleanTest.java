/*
 * Robolectric tests of the chat special clean screens. They cover the junk notice that leads into
 * the scan, the received-files detail grouped by age, a refused storage permission on both the
 * scan and the image detail's delete, and the image detail's up button. Files are made under
 * external storage with chosen ages. The detail screens take their items from
 * JunkRemover.INSTANCE.setJunks. Launch.pass advances time on the main looper, and waitUntil mixes
 * real sleeps with that so background deletes can finish. Lists are laid out at 1080 by 20000
 * before their rows are read.
 */
package com.oh.app.modules.specialclean;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.Host;
import com.oh.app.Launch;
import com.oh.app.R;
import com.oh.app.modules.specialclean.content.WXCleanContentActivity;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.JunkRemover;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.SpecialCleanLauncher;

import static com.oh.app.Launch.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialCleanTest {
    /**
     * DAY is 86,400,000 ms as a long, so a product such as 400 * DAY = 34,560,000,000 ms stays
     * exact beyond the int range.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void theChatScanFromTheJunkNoticeEndsAtItsTimeoutFindingNothingAsItsRulesAreHidden() throws Exception {
        File received = file("tencent/MicroMsg/Download/report.pdf", 4000, 0);
        // The notice's title formats this stored size, 4000 bytes, with FileSizeFormatter's second
        // argument false.
        MmkvStore.FACTORY.get(SpecialCleanLauncher.storeName).putLong(SpecialCleanLauncher.sizeKey, 4000);
        Host.bindAppServices();
        Host.grantPermissions();

        WXCleanContentActivity notice = onMain(() -> Robolectric.buildActivity(WXCleanContentActivity.class).setup().get());
        assertEquals(notice.getString(R.string.wx_cleaner_activity_content_title, FileSizeFormatter.INSTANCE.formatSize(4000, false)),
                onMain(() -> ((TextView) notice.findViewById(R.id.titleTextView)).getText().toString()));
        onMain(() -> notice.findViewById(R.id.okButton).performClick());
        Intent open = shadowOf(notice).getNextStartedActivity();
        SpecialCleanActivity clean = onMain(() -> Robolectric.buildActivity(SpecialCleanActivity.class, open).setup().get());
        assertEquals(clean.getString(R.string.wx_clean_main_toolbar_title), onMain(() -> clean.toolbar.getTitle().toString()));
        // The scan is already running once the clean screen finishes setup.
        assertTrue(clean.isScanning);

        // the clean service is asked under a hidden client key, which it turns away: the scan's timeout ends it
        Launch.pass(61_000);
        // After 61 seconds the scan has ended with nothing found: the image group is no longer
        // scanning, the total is 0, the bottom button is not positive, and the file is untouched.
        assertFalse(clean.isScanning);
        assertFalse(clean.imageGroup.scanning);
        assertEquals(0L, clean.totalSize);
        assertFalse(clean.bottomButtonLayout.positive);
        assertTrue(received.exists());
    }

    @Test
    public void receivedFilesAreShownByAgeAndTheCheckedOneIsDeleted() throws Exception {
        // The ages of 2, 400 and 20 days put the files in the within-a-week, half-a-year-ago and
        // within-a-month sections.
        File report = file("tencent/MicroMsg/Download/report.pdf", 4000, 2 * DAY);
        File old = file("tencent/MicroMsg/Download/old.zip", 9000, 400 * DAY);
        File notes = file("tencent/MicroMsg/Download/notes.txt", 1000, 20 * DAY);
        List<AppJunkInfo> handed = new ArrayList<>();
        for (File file : new File[]{report, old, notes}) {
            AppJunkInfo junk = new AppJunkInfo();
            junk.path = file.getPath();
            junk.size = file.length();
            // lastAccessTime is taken from the modified time that file() set, so the detail groups
            // each file by that age.
            junk.lastAccessTime = file.lastModified();
            handed.add(junk);
        }
        // the home list hands its received files to the detail screen (extra keys are hidden: all are "")
        JunkRemover.INSTANCE.setJunks(handed);
        // With sort mode 4, each section header comes right before its file, in the order the
        // junks were handed over.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FileDetailActivity.class).putExtra(FileDetailActivity.EXTRA_SORT_MODE, 4);
        FileDetailActivity detail = onMain(() -> Robolectric.buildActivity(FileDetailActivity.class, open).setup().get());
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        assertEquals(List.of(detail.getString(R.string.wx_clean_detail_within_a_week), "report.pdf",
                detail.getString(R.string.wx_clean_detail_half_a_year_ago), "old.zip",
                detail.getString(R.string.wx_clean_detail_within_a_month), "notes.txt"), titles(list));

        onMain(() -> row(list, "old.zip").performClick());
        // Choosing old.zip alone makes the delete button show its 9000 bytes, formatted with the
        // second argument true.
        assertEquals(detail.getString(R.string.wx_clean_detail_delete_size_button_title, FileSizeFormatter.INSTANCE.formatSize(9000, true)),
                onMain(() -> detail.bottomButtonLayout.getFlashButton().getText().toString()));
        onMain(() -> detail.bottomButtonLayout.getFlashButton().performClick());
        // The delete finishes off the main thread, so the test waits until the file is gone.
        waitUntil(() -> !old.exists());
        assertTrue(report.exists() && notes.exists());
        // its section stays, emptied
        assertEquals(List.of(detail.getString(R.string.wx_clean_detail_within_a_week), "report.pdf",
                detail.getString(R.string.wx_clean_detail_half_a_year_ago),
                detail.getString(R.string.wx_clean_detail_within_a_month), "notes.txt"), titles(list));
        // the home list drops what was deleted here when it shows again
        assertEquals(old.getPath(), JunkRemover.removedItems.get(JunkRemover.removedItems.size() - 1).path);
    }

    @Test
    public void aRefusedStoragePermissionStartsNoScanAndNoDelete() throws Exception {
        Host.bindAppServices();
        // the storage permission is named by a hidden string here: ""
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        SpecialCleanActivity clean = onMain(() -> Robolectric.buildActivity(SpecialCleanActivity.class).setup().get());
        Host.answerPermissionRequest(clean);
        // Once the refusal is delivered, no scan starts.
        assertFalse(clean.isScanning);

        // the image detail's delete asks for it again, and goes no further when refused
        JunkRemover.INSTANCE.setJunks(new ArrayList<>());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class).putExtra(ImageDetailActivity.EXTRA_JUNK_TYPE, 1);
        ImageDetailActivity detail = onMain(() -> Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get());
        onMain(() -> detail.bottomButtonLayout.getFlashButton().performClick());
        // The delete button opens a dialog, and its OK button asks for the permission again.
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick());
        assertEquals(List.of(""), List.of(shadowOf(detail).getLastRequestedPermission().requestedPermissions));
        Host.answerPermissionRequest(detail);
        // After this second refusal the detail neither deletes nor closes.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theImageDetailClosesFromItsToolbarsUpButton() throws Exception {
        JunkRemover.INSTANCE.setJunks(new ArrayList<>());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class).putExtra(ImageDetailActivity.EXTRA_JUNK_TYPE, 1);
        ImageDetailActivity detail = onMain(() -> Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get());
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar. The toolbar's navigation up button is one
        // of these.
        onMain(() -> {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            return null;
        });
        assertTrue("the up button closes the page", detail.isFinishing());
    }

    /** A file of the given size under the device's storage, last changed the given time ago. */
    private static File file(String path, int size, long age) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    private static List<String> titles(RecyclerView list) throws Exception {
        return onMain(() -> {
            layout(list);
            // rows by their place in the list; rows still animating out have none
            String[] titles = new String[list.getAdapter().getItemCount()];
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                if (position != RecyclerView.NO_POSITION) {
                    titles[position] = ((TextView) list.getChildAt(i).findViewById(R.id.title_label)).getText().toString();
                }
            }
            return List.of(titles);
        });
    }

    /**
     * Lays the list out and returns the first child whose title_label equals the title. It throws
     * an AssertionError if none does.
     */
    private static View row(RecyclerView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.title_label);
            if (title.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Exact specs of 1080 by 20000 make the list tall enough to bind every row before the children
     * are read.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** Lets time pass on the main looper while the app's worker threads run, until the condition holds. */
    private static void waitUntil(Launch.MainTask<Boolean> condition) throws Exception {
        // Tries at most 200 times, each with 50 ms of real sleep and 100 ms of looper time, which
        // is about 10 s real and 20 s on the looper. The assertion then fails if the condition
        // still does not hold.
        for (int i = 0; i < 200 && !onMain(condition); i++) {
            Thread.sleep(50);
            Launch.pass(100);
        }
        assertTrue("timed out", onMain(condition));
    }
}
