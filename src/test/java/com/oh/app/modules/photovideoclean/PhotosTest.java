/*
 * Exercises the photo and video cleaner against `MediaStoreHost`, which serves each media
 * collection only the files of its kind, with real PNGs drawn by the native graphics mode. Tests
 * seed the store with `addImage` or `add`, grant permissions through `Host`, open a screen on the
 * main thread and then call `waitUntil`, which alternates real sleeps with main-looper time so the
 * app's worker threads and UI both progress. `drawing` yields pictures that stay alike at any size
 * and `stripes` one unlike them, which lets the tests predict which photos group as duplicates.
 * Results are read back from view text, adapter counts and the media store itself.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.Host;
import com.oh.app.Launch;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.photomanager.PhotoManagerActivity;
import com.oh.image.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import nc.renaelcrepus.app.util.FileRecord;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.JunkCleanerHelper;
import nc.renaelcrepus.app.util.PerceptualHash;
import nc.renaelcrepus.app.util.PhotoComparator;
import nc.renaelcrepus.app.util.PhotoItem;
import nc.renaelcrepus.app.util.PhotoVideoScanner;
import nc.renaelcrepus.app.util.PreviewLauncher;
import nc.renaelcrepus.app.util.ScreenshotFolder;

import static com.oh.app.Launch.onMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {

    @Test
    public void theSmallerOfTwoAlikePhotosFoundFromTheToolsPageGoesToTheRecycleBin() throws Exception {
        MediaStoreHost.install();
        // Two renderings of the same drawing at 400 and 300 pixels, plus one unlike picture that
        // must stay out of any group.
        File big = MediaStoreHost.addImage("DCIM/Camera/", "big.png", drawing(Color.RED, 400));
        File small = MediaStoreHost.addImage("DCIM/Camera/", "small.png", drawing(Color.RED, 300));
        MediaStoreHost.addImage("DCIM/Camera/", "sea.png", stripes(200));
        Host.grantPermissions();

        MainActivity main = onMain(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
        // Lets the main screen settle for a second before the tools page's views are searched.
        Launch.pass(1000);
        // The second fragment holds the tools page; `tap` finds the entry by its visible title.
        onMain(() -> tap(main.fragments.get(1).getView(), main.getString(R.string.main_module_similar_photo)));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoVideoCleanHomeActivity.class.getName(), home.getComponent().getClassName());

        PhotoVideoCleanHomeActivity scan = onMain(() -> Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class, home).setup().get());
        waitUntil(() -> scan.scanFinished);
        assertEquals("3", text(scan, R.id.photo_amount_text_view));
        // The duplicate size shown is the smaller file's size, since the smaller photo of the pair
        // is the one preselected.
        assertEquals(FileSizeFormatter.INSTANCE.formatSize(small.length(), true), text(scan, R.id.duplicate_photo_size_text_view));

        onMain(() -> scan.findViewById(R.id.duplicate_photo_area).performClick());
        Intent list = shadowOf(scan).getNextStartedActivity();
        DuplicatePhotosActivity duplicates = onMain(() -> Robolectric.buildActivity(DuplicatePhotosActivity.class, list).setup().get());
        // the group's header and its two photos, the smaller one chosen
        assertEquals(3, (int) onMain(() -> duplicates.photoAdapter.getItemCount()));
        assertEquals("1", text(duplicates, R.id.selected_count_text_view));
        // The clean button asks for confirmation; its OK button starts the deletion.
        onMain(() -> duplicates.findViewById(R.id.flash_button).performClick());
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick());
        // Deletion and the list refresh run in the background, so both are awaited together.
        waitUntil(() -> !small.exists() && duplicates.photoAdapter.getItemCount() == 0);
        assertEquals("0", text(duplicates, R.id.selected_count_text_view));

        assertTrue(big.exists());
        // The removed photo is kept in the recycle bin's items under its old path.
        assertTrue(JunkCleanerHelper.helper.getItems().stream().anyMatch(item -> item.path.equals(small.getPath())));
        // The media store entry goes too, leaving the two photos not deleted.
        assertEquals(2, mediaStorePaths().size());
        assertFalse(mediaStorePaths().contains(small.getPath()));
    }

    @Test
    public void alikePicturesHashCloseAndOthersDoNot() {
        // Each picture is scaled to 64 by 64 and given three hashes by `hashed`; a different size
        // of the same drawing must still compare as similar.
        PhotoItem big = hashed(drawing(Color.RED, 400));
        PhotoItem small = hashed(drawing(Color.RED, 300));
        PhotoItem other = hashed(stripes(400));
        assertTrue(PhotoComparator.INSTANCE.isSimilar(big, small));
        assertFalse(PhotoComparator.INSTANCE.isSimilar(big, other));
        // a photo that could not be hashed is like no other
        assertFalse(PhotoComparator.INSTANCE.isSimilar(new PhotoItem(), new PhotoItem()));
        // the hash's matrix product (native, loaded by PerceptualHash) takes rows by columns
        assertArrayEquals(new double[]{19, 22, 43, 50},
                ImageUtils.INSTANCE.nativeMatrixMultiply(new double[]{1, 2, 3, 4}, new double[]{5, 6, 7, 8}, 2), 0);
    }

    @Test
    public void theScanCountsScreenshotsLargePhotosAndVideosApart() throws Exception {
        // the screenshot folder is fixed once per run: the device's storage is put under it
        ShadowEnvironment.setExternalStorageDirectory(new File(ScreenshotFolder.path).getParentFile().getParentFile().toPath());
        MediaStoreHost.install();
        File shot = MediaStoreHost.addImage(Environment.DIRECTORY_PICTURES + "/" + Environment.DIRECTORY_SCREENSHOTS + "/", "shot.png", stripes(200));
        File large = MediaStoreHost.addImage("DCIM/Camera/", "large.png", drawing(Color.BLUE, 200));
        try (RandomAccessFile file = new RandomAccessFile(large, "rw")) {
            // The file is grown to exactly the threshold size, and the assertions expect it to
            // count as too large.
            file.setLength(PhotoVideoScanner.TOO_LARGE_SIZE);
        }
        // The video goes into the video collection, which `MediaStoreHost` keeps apart from the
        // images by MIME type.
        File video = MediaStoreHost.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/", "clip.mp4", "video/mp4");
        Host.grantPermissions();

        PhotoVideoCleanHomeActivity scan = onMain(() -> Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup().get());
        waitUntil(() -> scan.scanFinished);
        // Two photos and one video: the collections do not leak into each other's counts.
        assertEquals("2", text(scan, R.id.photo_amount_text_view));
        assertEquals("1", text(scan, R.id.video_amount_text_view));
        assertEquals(FileSizeFormatter.INSTANCE.formatSize(shot.length(), true), text(scan, R.id.screenshot_size_text_view));
        assertEquals(FileSizeFormatter.INSTANCE.formatSize(large.length(), true), text(scan, R.id.too_large_photo_size_text_view));
        // The album size adds up all three files, screenshots, large photo and video alike.
        assertEquals(FileSizeFormatter.INSTANCE.formatSize(shot.length() + large.length() + video.length(), true),
                text(scan, R.id.album_size_text_view));
    }

    @Test
    public void deletingThePhotoShownInTheViewerMovesOnToTheNextOne() throws Exception {
        MediaStoreHost.install();
        File first = MediaStoreHost.addImage("DCIM/Camera/", "first.png", drawing(Color.RED, 200));
        File second = MediaStoreHost.addImage("DCIM/Camera/", "second.png", stripes(300));
        Host.grantPermissions();
        // Builds the records the viewer takes, with path and size read from the files on disk.
        List<FileRecord> photos = new ArrayList<>();
        for (File file : new File[]{first, second}) {
            FileRecord record = new FileRecord();
            record.path = file.getPath();
            record.size = file.length();
            photos.add(record);
        }
        Activity album = onMain(() -> Robolectric.buildActivity(AlbumActivity.class).setup().get());
        onMain(() -> {
            // Index 1 opens the viewer on the second photo of two.
            PreviewLauncher.launch(album, photos, 1);
            return null;
        });
        Intent show = shadowOf(album).getNextStartedActivity();
        CompleteShowActivity viewer = onMain(() -> Robolectric.buildActivity(CompleteShowActivity.class, show).setup().get());
        // The title shows the position, one-based, over the total.
        assertEquals("2/2", onMain(() -> viewer.toolbar.getTitle().toString()));

        onMain(() -> viewer.findViewById(R.id.bottom_button).performClick());
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick());
        // After the shown photo is deleted the viewer moves to the one remaining, so the title
        // becomes one of one.
        waitUntil(() -> "1/1".equals(viewer.toolbar.getTitle().toString()));
        assertFalse(second.exists());
        // The size line now describes the first photo.
        assertEquals(FileSizeFormatter.INSTANCE.formatSize(first.length(), true), text(viewer, R.id.photo_size_title_view));
    }

    @Test
    public void photosDeletedFromTheAlbumPreviewLeaveTheViewer() throws Exception {
        MediaStoreHost.install();
        File first = MediaStoreHost.addImage("DCIM/Camera/", "first.png", drawing(Color.RED, 200));
        MediaStoreHost.addImage("DCIM/Camera/", "second.png", stripes(300));
        Host.grantPermissions();
        PhotoVideoCleanHomeActivity scan = onMain(() -> Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup().get());
        waitUntil(() -> scan.scanFinished);

        // the album list's folder: its name and path go under one hidden key, so the path is what arrives
        Intent folder = new Intent(scan, ImagePreviewActivity.class).putExtra("", first.getParent());
        ImagePreviewActivity preview = onMain(() -> Robolectric.buildActivity(ImagePreviewActivity.class, folder).setup().get());
        // The grid holds header rows as well as photo cells; `photo` skips the headers.
        RecyclerView grid = preview.photoGridView;
        // the four age groups, the photos under the one that holds them
        waitUntil(() -> grid.getChildCount() == 6);
        // Selects the first photo cell through its selection toggle, then deletes it with the
        // flash button and its confirmation.
        onMain(() -> photo(grid).findViewById(R.id.three_state_view).performClick());
        onMain(() -> preview.bottomButtonLayout.getFlashButton().performClick());
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick());
        // One photo cell fewer, and the headers remain.
        waitUntil(() -> grid.getChildCount() == 5);

        // Opening the remaining photo must hand the viewer only what is still there.
        onMain(() -> photo(grid).findViewById(R.id.image_view).performClick());
        Intent show = shadowOf(preview).getNextStartedActivity();
        CompleteShowActivity viewer = onMain(() -> Robolectric.buildActivity(CompleteShowActivity.class, show).setup().get());
        // One of one: the deleted photo is not passed on to the viewer.
        assertEquals("1/1", onMain(() -> viewer.toolbar.getTitle().toString()));
    }

    @Test
    public void thePhotoManagerGroupsAlikePhotosUnderAHeader() throws Exception {
        MediaStoreHost.install();
        MediaStoreHost.addImage("DCIM/Camera/", "big.png", drawing(Color.RED, 400));
        MediaStoreHost.addImage("DCIM/Camera/", "sea.png", stripes(300));
        MediaStoreHost.addImage("DCIM/Camera/", "small.png", drawing(Color.RED, 300));
        Host.grantPermissions();

        PhotoManagerActivity manager = onMain(() -> Robolectric.buildActivity(PhotoManagerActivity.class).setup().get());
        // the alike pair gets a header; the third photo stays out of the list
        waitUntil(() -> manager.headers.size() == 1 && manager.headers.get(0).subItems.size() == 2 && manager.photos.size() == 1);
        RecyclerView grid = manager.findViewById(R.id.recycler_view);
        // The grid shows the header and its two photos, three rows in all.
        assertEquals(3, (int) onMain(() -> grid.getAdapter().getItemCount()));
    }

    @Test
    public void aScreenRecreatedWhileTheScanRunsIsToldItsEnd() throws Exception {
        // The latch makes every media store query block until the test counts it down.
        MediaStoreHost.held = new CountDownLatch(1);
        MediaStoreHost.install();
        Host.grantPermissions();
        ActivityController<PhotoVideoCleanHomeActivity> screen = onMain(() -> Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup());
        // the phone is turned while the media store is still being read
        onMain(screen::recreate);
        // Releasing the latch and then clearing it lets the blocked query finish and keeps later
        // queries from waiting.
        MediaStoreHost.held.countDown();
        MediaStoreHost.held = null;
        // `screen.get()` is the activity made by `recreate`; it must still learn that the scan
        // ended.
        waitUntil(() -> screen.get().scanFinished);
    }

    /** The grid's first photo. */
    private static View photo(RecyclerView grid) {
        // Header rows have no `image_view`, so the first child that has one is the first photo
        // cell.
        for (int i = 0; ; i++) {
            if (grid.getChildAt(i).findViewById(R.id.image_view) != null) {
                return grid.getChildAt(i);
            }
        }
    }

    private static PhotoItem hashed(Bitmap picture) {
        // Every picture is brought to 64 by 64 first, so pictures of different sizes hash from the
        // same grid.
        Bitmap bitmap = Bitmap.createScaledBitmap(picture, 64, 64, true);
        PhotoItem item = new PhotoItem();
        // The three hashes come from the same bitmap with modes 0, 1 and 2, and `PhotoComparator`
        // compares them.
        item.hash0 = PerceptualHash.INSTANCE.computeHash(bitmap, 0);
        item.hash1 = PerceptualHash.INSTANCE.computeHash(bitmap, 1);
        item.hash2 = PerceptualHash.INSTANCE.computeHash(bitmap, 2);
        return item;
    }

    /** A circle and a block on white, the same picture at any size. */
    static Bitmap drawing(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(color);
        // Positions and sizes are fractions of `size`, so scaling any rendering gives the same
        // picture.
        canvas.drawCircle(size / 3f, size / 3f, size / 4f, paint);
        canvas.drawRect(size / 2f, size / 2f, size * 0.9f, size * 0.8f, paint);
        return bitmap;
    }

    /** Blue and yellow stripes: nothing like the drawing. */
    static Bitmap stripes(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        // Stripes start every quarter of the width and are an eighth wide; at size 200 they sit at
        // 0, 50, 100 and 150, each 25 pixels wide.
        for (int x = 0; x < size; x += size / 4) {
            canvas.drawRect(x, 0, x + size / 8f, size, paint);
        }
        return bitmap;
    }

    private static List<String> mediaStorePaths() {
        List<String> paths = new ArrayList<>();
        // The image collection, filtered to image MIME types by `MediaStoreHost`, gives the paths
        // of the photos still registered.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    /** Taps the clickable view that shows the text. */
    static boolean tap(View root, String text) {
        // A matching text view is often not clickable itself, so the tap goes to its nearest
        // clickable ancestor.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        // The search is depth-first and stops at the first view whose tap was performed.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(Activity activity, int id) throws Exception {
        // Views are read on the main thread, where the app's main looper runs.
        return onMain(() -> ((TextView) activity.findViewById(id)).getText().toString());
    }

    /** Lets time pass on the main looper while the app's worker threads run, until the condition holds. */
    static void waitUntil(Launch.MainTask<Boolean> condition) throws Exception {
        // Up to 200 rounds, each 50 ms of real sleep for worker threads plus 100 ms of main-looper
        // time, or about 20 s of app time in all.
        for (int i = 0; i < 200 && !onMain(condition); i++) {
            Thread.sleep(50);
            Launch.pass(100);
        }
        // The condition is checked once more, so a timeout fails the test here instead of at a
        // later, less clear assertion.
        assertTrue("timed out", onMain(condition));
    }
}
