/*
 * Robolectric tests of the recycle bin. setUp clears the bin's stored list, writes two zero-filled
 * photos of 1234 and 4321 bytes under DCIM/Camera, and passes them with their folder through
 * PhotoDeleter, which moves them into the bin. Each test then opens RecycleBinActivity, drives its
 * check views and its delete or recover button, and checks the files on disk, the items from
 * JunkCleanerHelper.helper.getItems() and the screen's views. An item's path is the file's
 * original location, and its name is where the file now sits inside the bin.
 */
package com.oh.app.modules.recyclebin;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.Launch;
import com.oh.app.R;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.app.util.FileRecord;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.JunkCleanerHelper;
import nc.renaelcrepus.app.util.PhotoDeleter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {

    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        // the MMKV stand-in and the bin's store outlive a test: start from an empty bin
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Removing JunkCleanerHelper.storageKey from its MMKV store is what empties the bin, so
        // items 0 and 1 below are these two photos. MMKV.initialize runs first because MMKV must
        // be initialized before any store is used.
        JunkCleanerHelper.storage.mmkv.removeValueForKey(JunkCleanerHelper.storageKey);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        first = write(new File(dcim, "a.jpg"), 1234);
        second = write(new File(dcim, "b.jpg"), 4321);
        // the photo cleaners' delete path moves the files into the bin
        List<FileRecord> records = new ArrayList<>();
        // The DCIM folder goes in as a third record beside the two photos. The tests check only
        // the first two items, by path.
        for (File file : Arrays.asList(first, second, dcim)) {
            FileRecord record = new FileRecord();
            record.path = file.getPath();
            records.add(record);
        }
        PhotoDeleter.delete(records, null);
        // Runs whatever PhotoDeleter posted to the main looper, so the files have moved before any
        // test looks at the bin.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removedFilesAreListedAndDeletedForGood() throws Exception {
        assertFalse(first.exists() || second.exists());
        List<RecycleBinItemInfo> items = JunkCleanerHelper.helper.getItems();
        // Items keep the order in which the records were passed: a.jpg first, then b.jpg.
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), Arrays.asList(items.get(0).path, items.get(1).path));

        RecycleBinActivity screen = open();
        // There are three children for two items. Child 0 holds the sizeLabel with the total, 1234
        // + 4321 = 5555 bytes, formatted as FileSizeFormatter does when its second argument is
        // true.
        assertEquals(3, screen.recyclerView.getChildCount());
        TextView size = screen.recyclerView.getChildAt(0).findViewById(R.id.sizeLabel);
        assertEquals(FileSizeFormatter.INSTANCE.formatSize(5555, true), size.getText().toString());

        // Clicking checkStateView chooses every item, so the delete below empties both the bin
        // folder and the stored list, and the empty text shows.
        onMain(() -> screen.checkStateView.performClick());
        onMain(() -> screen.findViewById(R.id.delete_button).performClick());
        assertFalse(new File(items.get(0).name).exists() || new File(items.get(1).name).exists());
        assertTrue(JunkCleanerHelper.helper.getItems().isEmpty());
        assertEquals(View.VISIBLE, screen.emptyTextView.getVisibility());
    }

    @Test
    public void onlyTheChosenFilesAreDeleted() throws Exception {
        List<RecycleBinItemInfo> items = JunkCleanerHelper.helper.getItems();
        RecycleBinActivity screen = open();
        // Child 1 is the first item's row, a.jpg, because child 0 holds the total. With one of two
        // items chosen, the select-all view reads state 2; after the delete, with only an unchosen
        // item left, it reads 1.
        onMain(() -> screen.recyclerView.getChildAt(1).findViewById(R.id.three_state_view).performClick());
        assertEquals(2, screen.checkStateView.getState());

        onMain(() -> screen.findViewById(R.id.delete_button).performClick());
        assertFalse(new File(items.get(0).name).exists());
        assertTrue(new File(items.get(1).name).exists());
        assertEquals(Arrays.asList(items.get(1)), JunkCleanerHelper.helper.getItems());
        assertEquals(1, screen.checkStateView.getState());
        assertEquals(View.GONE, screen.emptyTextView.getVisibility());
    }

    @Test
    public void restorePutsTheChosenFileBackAtItsPath() throws Exception {
        List<RecycleBinItemInfo> items = JunkCleanerHelper.helper.getItems();
        RecycleBinActivity screen = open();
        onMain(() -> screen.recyclerView.getChildAt(1).findViewById(R.id.three_state_view).performClick());
        // Recover moves a.jpg from its bin location back to its original path and drops it from
        // the stored list, leaving only b.jpg's entry.
        onMain(() -> screen.findViewById(R.id.recover_button).performClick());
        assertTrue(first.exists());
        assertFalse(new File(items.get(0).name).exists());
        assertEquals(Arrays.asList(items.get(1)), JunkCleanerHelper.helper.getItems());
    }

    /**
     * Builds the activity through setup on the main thread, then waits for idle so the list has
     * bound its rows before a test reads its children.
     */
    private static RecycleBinActivity open() throws Exception {
        // the profile page's recycle bin entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecycleBinActivity.class);
        RecycleBinActivity screen = onMain(() -> Robolectric.buildActivity(RecycleBinActivity.class, intent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return screen;
    }

    /**
     * Writes the given number of zero bytes, creating the folders first. These byte counts are the
     * sizes the bin screen adds up.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Lets a lambda throw checked exceptions. onMain hands the task to Launch.onMain and returns
     * the value the task produced.
     */
    interface MainTask<T> {
        T run() throws Exception;
    }

    private static <T> T onMain(MainTask<T> task) throws Exception {
        return Launch.onMain(task::run);
    }
}
