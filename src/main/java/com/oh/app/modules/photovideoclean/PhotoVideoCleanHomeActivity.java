/*
 * Runs the photo and video cleaning home screen. It starts a shared media scan, or joins one
 * already running, and fills count, size and preview views from the static results held by
 * PhotoVideoScanner and DuplicateScanner. onCreate calls startScan directly when its permission
 * check passes; otherwise onRequestPermissionsResult calls it once the permission is granted. The
 * scan task reports through a callback that reads the static scanScreen at call time and posts its
 * UI work to that screen's handler. Progress reports refresh the totals; the finish report sets
 * scanFinished, makes the four category areas clickable and fills the duplicate preview, and from
 * then on onStart repeats both refreshes.
 */
package com.oh.app.modules.photovideoclean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.DuplicateScanner;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.PhotoVideoScanner;
import nc.renaelcrepus.app.util.ScanTask;
import nc.renaelcrepus.app.util.FileRecord;
import nc.renaelcrepus.app.util.PermissionRequester;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.StatusBarTint;

/**
 * A screen owns its views and handler, while all scan results live in static fields of the scanner
 * classes, so every instance reads the same data.
 */
public final class PhotoVideoCleanHomeActivity extends DialogBaseActivity {
    public final String label = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created while the activity is constructed, so it is bound to that thread's Looper (the main
     * thread for activities). Posts from scan callbacks therefore touch views on the UI thread,
     * whichever thread the task calls from.
     */
    public final Handler handler = new Handler();
    /**
     * Set only by handleScanFinished. Until it is true, onStart leaves refreshing to the scan
     * callbacks.
     */
    public boolean scanFinished;
    // the screen that the running scan reports to: the last one opened, also when the scan began under another
    public static volatile PhotoVideoCleanHomeActivity scanScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_video_clean_home);
        // The status bar is made transparent, so the root view is padded by its height to keep the
        // toolbar and content below it.
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((ViewGroup) findViewById(R.id.recycler_bin_view)).setOnClickListener(view -> onRecycleBinClicked(this, view));
        // A result of 0 is the platform's granted value, and in that case the scan starts without
        // prompting.
        if (ColorCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            startScan();
        } else {
            PermissionRequester.requestPermissions(this, new String[]{}, 0);
        }
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onDuplicatePhotoAreaClicked(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        photoVideoCleanHomeActivity.startActivity(new Intent(photoVideoCleanHomeActivity, DuplicatePhotosActivity.class));
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shows the progress bar and sets scanScreen to this screen. It clears the shared results and
     * launches a new ScanTask only when no scan is already flagged as running. A screen opened
     * during a running scan takes over its reports but starts nothing new.
     */
    public final void startScan() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(0);
        PhotoVideoScanner.ScanCallback callback = new PhotoVideoScanner.ScanCallback() {
            // Runs on the handler after the scan ends. It marks the screen finished and hides the
            // bar (8 is View.GONE). It then attaches the listeners for the duplicate, too-large,
            // screenshot and album areas, and draws the duplicate preview.
            public static final void handleScanFinished(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, ProgressBar bar) {
                photoVideoCleanHomeActivity.scanFinished = true;
                bar.setVisibility(8);
                ((ViewGroup) photoVideoCleanHomeActivity.findViewById(R.id.duplicate_photo_area))
                        .setOnClickListener(view -> PhotoVideoCleanHomeActivity.onDuplicatePhotoAreaClicked(photoVideoCleanHomeActivity, view));
                ((ViewGroup) photoVideoCleanHomeActivity.findViewById(R.id.too_large_photo_area))
                        .setOnClickListener(view -> PhotoVideoCleanHomeActivity.onTooLargePhotoAreaClicked(photoVideoCleanHomeActivity, view));
                ((ViewGroup) photoVideoCleanHomeActivity.findViewById(R.id.screenshot_area))
                        .setOnClickListener(view -> PhotoVideoCleanHomeActivity.onScreenshotAreaClicked(photoVideoCleanHomeActivity, view));
                ((ViewGroup) photoVideoCleanHomeActivity.findViewById(R.id.album_area))
                        .setOnClickListener(view -> PhotoVideoCleanHomeActivity.onAlbumAreaClicked(photoVideoCleanHomeActivity, view));
                photoVideoCleanHomeActivity.refreshDuplicatePreview();
            }

            @Override
            @SuppressLint("")
            public void onProgressUpdate() {
                // scanScreen is read when each report arrives, not when the callback is built. A
                // newer screen therefore receives progress from a scan an older screen began.
                PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity = scanScreen;
                photoVideoCleanHomeActivity.handler.post(() -> handleScanProgress(photoVideoCleanHomeActivity));
            }

            @Override
            public void onScanFinished() {
                // The progress bar is looked up on the screen current at finish time, which may
                // not be the screen that started the scan.
                PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity = scanScreen;
                photoVideoCleanHomeActivity.handler.post(() -> handleScanFinished(photoVideoCleanHomeActivity, (ProgressBar) photoVideoCleanHomeActivity.findViewById(R.id.progress_bar)));
            }

            public static final void handleScanProgress(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity) {
                PhotoVideoCleanHomeActivity.onScanResultsChanged(photoVideoCleanHomeActivity);
            }
        };
        scanScreen = this;
        // The check on the scanning flag prevents a second task from clearing the lists and totals
        // while another task is still filling them.
        if (!PhotoVideoScanner.scanning.get()) {
            PhotoVideoScanner.scanning.set(true);
            // Every list, hash set and size total is reset before the task starts, so the new
            // counts do not add onto an earlier scan.
            PhotoVideoScanner.photos.clear();
            PhotoVideoScanner.videos.clear();
            PhotoVideoScanner.screenshots.clear();
            PhotoVideoScanner.largePhotos.clear();
            PhotoVideoScanner.totalSize = 0L;
            PhotoVideoScanner.tooLargeSize = 0L;
            PhotoVideoScanner.screenshotSize = 0L;
            DuplicateScanner.groups.clear();
            DuplicateScanner.duplicates.clear();
            DuplicateScanner.duplicateSize = 0L;
            DuplicateScanner.hashes.clear();
            new ScanTask(callback).start();
        }
    }

    public static final void onScanResultsChanged(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity) {
        photoVideoCleanHomeActivity.refreshScanResults();
    }

    /**
     * Reads the shared totals as they stand, so progress calls show growing numbers while the scan
     * runs. Each size label is grey at 0 bytes and red otherwise.
     */
    public final void refreshScanResults() {
        long totalSize = PhotoVideoScanner.totalSize;
        TextView photoAmountTextView = (TextView) findViewById(R.id.photo_amount_text_view);
        TextView videoAmountTextView = (TextView) findViewById(R.id.video_amount_text_view);
        TextView totalSizeTextView = (TextView) findViewById(R.id.total_occupy_size_text_view);
        photoAmountTextView.setText(String.valueOf(PhotoVideoScanner.INSTANCE.getAllPhotos().size()));
        // The videos are copied into a new list before counting; only the copy's size is used.
        videoAmountTextView.setText(String.valueOf(new ArrayList(PhotoVideoScanner.videos).size()));
        totalSizeTextView.setText(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}),
                FileSizeFormatter.INSTANCE.formatSize(totalSize, true)));
        TextView tooLargeTextView = (TextView) findViewById(R.id.too_large_photo_size_text_view);
        long tooLargeSize = PhotoVideoScanner.tooLargeSize;
        tooLargeTextView.setTextColor(tooLargeSize == 0L ? getResources().getColor(R.color.size_grey)
                : getResources().getColor(R.color.size_red));
        tooLargeTextView.setText(FileSizeFormatter.INSTANCE.formatSize(tooLargeSize, true));
        TextView screenshotTextView = (TextView) findViewById(R.id.screenshot_size_text_view);
        long screenshotSize = PhotoVideoScanner.screenshotSize;
        screenshotTextView.setTextColor(screenshotSize == 0L ? getResources().getColor(R.color.size_grey)
                : getResources().getColor(R.color.size_red));
        screenshotTextView.setText(FileSizeFormatter.INSTANCE.formatSize(screenshotSize, true));
        TextView albumTextView = (TextView) findViewById(R.id.album_size_text_view);
        // The album label shows the same overall totalSize as the total label above, not a
        // separate album figure.
        long albumSize = PhotoVideoScanner.totalSize;
        Resources resources = getResources();
        albumTextView.setTextColor(albumSize == 0L ? resources.getColor(R.color.size_grey) : resources.getColor(R.color.size_red));
        FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
        albumTextView.setText(formatter.formatSize(PhotoVideoScanner.totalSize, true));
    }

    @SuppressLint("")
    public final void refreshDuplicatePreview() {
        TextView textView = (TextView) findViewById(R.id.duplicate_photo_size_text_view);
        long j = DuplicateScanner.duplicateSize;
        textView.setTextColor(getResources().getColor(j == 0L ? R.color.size_grey : R.color.size_red));
        textView.setText(FileSizeFormatter.INSTANCE.formatSize(j, true));
        // Every branch below reads this copy, so the size used in the switch and the entries it
        // indexes come from one snapshot.
        ArrayList list = new ArrayList<>(DuplicateScanner.duplicates);
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), list.size());
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.duplicate_preview_area);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.duplicate_preview_image_1);
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById(R.id.duplicate_preview_image_2);
        AppCompatImageView appCompatImageView3 = (AppCompatImageView) findViewById(R.id.duplicate_preview_image_3);
        AppCompatImageView appCompatImageView4 = (AppCompatImageView) findViewById(R.id.duplicate_preview_image_4);
        // The number of duplicates picks how many slots are filled. 0 hides the preview area, 1 to
        // 4 fill that many slots in order, and 5 or more fill all four and show the "more"
        // overlay.
        switch (list.size()) {
            case 0:
                viewGroup.setVisibility(8);
                return;
            case 1:
                viewGroup.setVisibility(0);
                Object obj = list.get(0);
                loadPreview(this, appCompatImageView, (FileRecord) obj);
                return;
            case 2:
                viewGroup.setVisibility(0);
                Object obj2 = list.get(0);
                loadPreview(this, appCompatImageView, (FileRecord) obj2);
                Object obj3 = list.get(1);
                loadPreview(this, appCompatImageView2, (FileRecord) obj3);
                return;
            case 3:
                viewGroup.setVisibility(0);
                Object obj4 = list.get(0);
                loadPreview(this, appCompatImageView, (FileRecord) obj4);
                Object obj5 = list.get(1);
                loadPreview(this, appCompatImageView2, (FileRecord) obj5);
                Object obj6 = list.get(2);
                loadPreview(this, appCompatImageView3, (FileRecord) obj6);
                return;
            case 4:
                viewGroup.setVisibility(0);
                Object obj7 = list.get(0);
                loadPreview(this, appCompatImageView, (FileRecord) obj7);
                Object obj8 = list.get(1);
                loadPreview(this, appCompatImageView2, (FileRecord) obj8);
                Object obj9 = list.get(2);
                loadPreview(this, appCompatImageView3, (FileRecord) obj9);
                Object obj10 = list.get(3);
                loadPreview(this, appCompatImageView4, (FileRecord) obj10);
                return;
            default:
                viewGroup.setVisibility(0);
                Object obj11 = list.get(0);
                loadPreview(this, appCompatImageView, (FileRecord) obj11);
                Object obj12 = list.get(1);
                loadPreview(this, appCompatImageView2, (FileRecord) obj12);
                Object obj13 = list.get(2);
                loadPreview(this, appCompatImageView3, (FileRecord) obj13);
                Object obj14 = list.get(3);
                loadPreview(this, appCompatImageView4, (FileRecord) obj14);
                findViewById(R.id.duplicate_preview_more_foreground).setVisibility(0);
                TextView textView2 = (TextView) findViewById(R.id.duplicate_preview_more_text_view);
                textView2.setVisibility(0);
                // The overlay text gets the count minus 3. For example, 7 duplicates show four
                // thumbnails and the number 4.
                textView2.setText(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(list.size() - 3)));
                return;
        }
    }

    public static final void onTooLargePhotoAreaClicked(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        // Opens the shared preview screen with the too-large title as an extra. The screenshot
        // handler opens the same screen with a different title.
        Intent intent = new Intent(photoVideoCleanHomeActivity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), photoVideoCleanHomeActivity.getString(R.string.image_preview_activity_title_too_large_photo));
        photoVideoCleanHomeActivity.startActivity(intent);
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onAlbumAreaClicked(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        photoVideoCleanHomeActivity.startActivity(new Intent(photoVideoCleanHomeActivity, AlbumActivity.class));
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onScreenshotAreaClicked(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Intent intent = new Intent(photoVideoCleanHomeActivity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), photoVideoCleanHomeActivity.getString(R.string.image_preview_activity_title_screenshot));
        photoVideoCleanHomeActivity.startActivity(intent);
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onRecycleBinClicked(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Intent intent = new Intent(photoVideoCleanHomeActivity, RecycleBinActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        photoVideoCleanHomeActivity.startActivity(intent);
    }

    /**
     * Does nothing when the activity is finishing, so no Glide load is bound to a screen that is
     * closing. Otherwise it reveals the slot and loads the file from its path, center-cropped to
     * fill the view.
     */
    public static final void loadPreview(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, AppCompatImageView appCompatImageView, FileRecord fileRecord) {
        if (photoVideoCleanHomeActivity.isFinishing()) {
            return;
        }
        appCompatImageView.setVisibility(0);
        ((RequestBuilder) Glide.with(photoVideoCleanHomeActivity).load(fileRecord.path).centerCrop()).into(appCompatImageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the selected item is the toolbar's home button, the screen closes. The superclass
        // handler still runs afterwards.
        if (Strings.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finds the permission's position in the returned array. A negative index means it was not
        // part of this request, and a grantResults value of 0 means it was granted.
        int index = ArrayUtils.indexOf(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!(index < 0) && grantResults[index] == 0) {
            startScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After the scan has finished, coming back to this screen redraws the totals and the
        // duplicate preview from the shared scanner state as it stands now.
        if (this.scanFinished) {
            refreshScanResults();
            refreshDuplicatePreview();
        }
    }
}
