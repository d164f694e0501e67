/*
 * Shows how much storage a scan found, grouped into six rows (video, picture, audio, document,
 * apps and infrequently used files), and opens a recycle bin screen on request. onCreate builds
 * the rows. It then either asks once for a permission or calls startScan. startScan empties every
 * row, sets pendingScanCount to 2 and runs two scans at once: a file scan that goes through the
 * bound clean service, and an app-size scan through CleanManager. Both scans feed their rows and
 * scannedBytes, and each one posts onScanTaskFinished to the handler; the second post animates the
 * progress view to the used share of storage. The static lists in ScanResultCache are shared with
 * other screens: onStart subtracts files they removed, and onDestroy cancels both scans and clears
 * those lists.
 */
package com.oh.app.modules.spaceclean;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.spaceclean.view.ProgressView;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AntHolder;
import nc.renaelcrepus.app.util.AppStorageItem;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.CleanBindRequest;
import nc.renaelcrepus.app.util.CleanManager;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.FileTypeScanCallback;
import nc.renaelcrepus.app.util.IAppCleanService;
import nc.renaelcrepus.app.util.ICleanListener;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.SpaceScanSession;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.NullChecks;
import nc.renaelcrepus.app.util.PendingServiceCall;
import nc.renaelcrepus.app.util.ProgressDoneAction;
import nc.renaelcrepus.app.util.ScanBindRequest;
import nc.renaelcrepus.app.util.ScanResultCache;
import nc.renaelcrepus.app.util.ScanStats;
import nc.renaelcrepus.app.util.SerializableFlag;
import nc.renaelcrepus.app.util.ServiceConnectionAdapter;
import nc.renaelcrepus.app.util.SpaceCleanImageItem;
import nc.renaelcrepus.app.util.SpaceHomeTextItem;
import nc.renaelcrepus.app.util.ItemAnimatorBase;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StorageUtils;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.Strings;

public final class SpaceCleanActivity extends DialogBaseActivity {
    /**
     * Row that receives file-scan results of type 6.
     */
    public SpaceHomeTextItem infrequentUsedItem;
    /**
     * Row for per-app storage, filled only by appScanner's onResult and kept sorted by combined
     * size, largest first.
     */
    public AppStorageItem appItem;
    /**
     * Running sum of the fileCount of each file the file scan reports; onStart lowers it,
     * updateSizeLabels shows it, and onFinished stores it.
     */
    public long scannedBytes;
    public TextView storageInfoDescLabel;
    public ItemAdapter<BaseSelectableItem<?>> adapter;
    public SpaceCleanImageItem pictureItem;
    /**
     * Time of the last posted label refresh; onFileFound uses it to limit refreshes to one per 200
     * ms.
     */
    public long lastUpdateTime;
    public ProgressView progressView;
    public SpaceCleanImageItem videoItem;
    public SpaceHomeTextItem documentItem;
    public SpaceHomeTextItem audioItem;
    public TextView sizeLabel;
    public TextView unitLabel;
    /**
     * Number of scans still running: 2 right after startScan, 0 when idle; it guards startScan and
     * makes onTouchViewTouch block input.
     */
    public int pendingScanCount;
    /**
     * Its cancelled flag and callback field decide whether startScan may launch a file scan;
     * onDestroy sets the flag and unregisters the callback.
     */
    public final SpaceScanSession fileScanner = new SpaceScanSession(null, 1);
    public final CleanManager appScanner = new CleanManager(null);
    /**
     * Backing list for the adapter, in the row order set in onCreate; setItems is called with this
     * same list after each change.
     */
    public final ArrayList<BaseSelectableItem<?>> categories = new ArrayList<>();
    /**
     * Created with the activity, so posted runnables run on the main thread; every scanner
     * callback that touches the views or pendingScanCount goes through it.
     */
    public final Handler handler = new Handler();
    /**
     * Holds the flag recording that the permission request was already shown.
     */
    public final MmkvStore prefs = MmkvStore.Companion.getStore(StringDecoder.decode(new byte[]{},
            new byte[]{}));

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Called once per finished scanner; the file scan and the app scan both report here.
    public static final void onScanTaskFinished(SpaceCleanActivity activity) {
        // The decrement happens on every call, but only the call that brings the count to zero
        // sets the progress; startScan sets 2, so the first finished scan leaves 1 and the second
        // leaves 0.
        if (--activity.pendingScanCount == 0) {
            // Example: with 32 GB available out of 128 GB, 1 - 32/128 = 0.75, and the progress is
            // set to 75 with animation; the int cast truncates, so 75.9 also shows as 75.
            ProgressView view = activity.progressView;
            if (view == null) {
                NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                throw null;
            }
            // Shows the used share of the storage in percent.
            view.setProgress((int) ((1.0F - (float) StorageUtils.getAvailableStorageBytes() / StorageUtils.getTotalStorageBytes()) * 100.0F), true, new ProgressDoneAction(activity));
        }
    }

    /**
     * Builds the six rows and the list before any scan. The intent check at the top only sends
     * analytics and changes nothing on screen.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent()
                .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String s = "";
        // A missing extra is compared as an empty string, so the comparison never gets null; only
        // a match leads to the second extra check.
        if (NullChecks.areEqual(stringExtra == null ? "" : stringExtra,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent()
                    .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // A missing second extra leaves s as the empty string, which goes through the same two
            // comparisons.
            String stringExtra1 = getIntent()
                    .getStringExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (stringExtra1 != null) {
                s = stringExtra1;
            }
            if (NullChecks.areEqual(s,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.track();
            } else if (NullChecks.areEqual(s,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.track();
            }
        }
        // Layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_space_clean);
        StatusBarTint tint = StatusBarTint.Companion.with(this);
        tint.setStatusBarShadow();
        tint.makeStatusBarTransparent();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        View view = findViewById(R.id.root_view);
        StatusBarTint.Companion companion1 = StatusBarTint.Companion;
        // The status bar is made transparent, so the root view is padded by its height to keep the
        // content below it.
        view.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.recycler_bin_text_view)).setOnClickListener(clicked -> onRecycleBinTextClick(this, clicked));
        // Each view is checked for null before the cast and the store, so a layout missing an id
        // fails here and not at first use.
        View view1 = findViewById(R.id.size_label);
        NullChecks.checkNotNull(view1,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        sizeLabel = (TextView) view1;
        View view2 = findViewById(R.id.unit_label);
        NullChecks.checkNotNull(view2,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        unitLabel = (TextView) view2;
        View view3 = findViewById(R.id.progress_view);
        NullChecks.checkNotNull(view3,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressView = (ProgressView) view3;
        View view4 = findViewById(R.id.storage_info_desc_label);
        NullChecks.checkNotNull(view4,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        storageInfoDescLabel = (TextView) view4;
        // Returning true from this listener consumes the touch, so the overlay blocks the list
        // while pendingScanCount is above zero.
        findViewById(R.id.touch_view).setOnTouchListener((touched, event) -> onTouchViewTouch(this, touched, event));
        // Both recycle bin views open the same screen; only this one also logs an event.
        findViewById(R.id.recycle_bin_view).setOnClickListener(clicked -> onRecycleBinViewClick(this, clicked));
        String string = getString(R.string.space_clean_video);
        NullChecks.checkNotNull(string,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String string1 = getString(R.string.space_description_for_video);
        NullChecks.checkNotNull(string1,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each row starts with its busy flag set; startScan sets it again before new results
        // arrive.
        SpaceCleanImageItem video = new SpaceCleanImageItem(this, string, R.drawable.svg_space_home_video, string1);
        videoItem = video;
        video.isCleaning = true;
        ArrayList items = this.categories;
        if (video == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The order of these adds is the on-screen order: video, picture, audio, document, app,
        // infrequently used.
        items.add(video);
        String string2 = getString(R.string.space_clean_picture);
        NullChecks.checkNotNull(string2,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        String string3 = getString(R.string.space_description_for_image);
        NullChecks.checkNotNull(string3,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpaceCleanImageItem picture = new SpaceCleanImageItem(this, string2, R.drawable.svg_space_home_picture, string3);
        pictureItem = picture;
        picture.isCleaning = true;
        ArrayList items1 = this.categories;
        if (picture == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items1.add(picture);
        String string4 = getString(R.string.space_clean_audio);
        NullChecks.checkNotNull(string4,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String string5 = getString(R.string.space_description_for_audio);
        NullChecks.checkNotNull(string5,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpaceHomeTextItem audio = new SpaceHomeTextItem(this, string4, R.drawable.svg_space_home_audio, string5);
        audioItem = audio;
        audio.scanning = true;
        ArrayList items2 = this.categories;
        if (audio == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items2.add(audio);
        String string6 = getString(R.string.space_clean_document);
        NullChecks.checkNotNull(string6,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String string7 = getString(R.string.space_description_for_document);
        NullChecks.checkNotNull(string7,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpaceHomeTextItem document = new SpaceHomeTextItem(this, string6, R.drawable.svg_space_home_document, string7);
        documentItem = document;
        document.scanning = true;
        ArrayList items3 = this.categories;
        if (document == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items3.add(document);
        String string8 = getString(R.string.space_clean_app);
        NullChecks.checkNotNull(string8,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppStorageItem app = new AppStorageItem(this, string8, R.drawable.svg_space_home_app);
        appItem = app;
        app.loading = true;
        ArrayList items4 = this.categories;
        if (app == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items4.add(app);
        String string9 = getString(R.string.space_clean_infrequent_used);
        NullChecks.checkNotNull(string9,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String string10 = getString(R.string.space_description_for_infrequent_used);
        NullChecks.checkNotNull(string10,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpaceHomeTextItem infrequentUsed = new SpaceHomeTextItem(this, string9, R.drawable.svg_space_home_infrequent_used, string10);
        infrequentUsedItem = infrequentUsed;
        infrequentUsed.scanning = true;
        ArrayList items5 = this.categories;
        if (infrequentUsed == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items5.add(infrequentUsed);
        ArrayList items6 = this.categories;
        // The adapter takes the categories list itself, so changes to the rows appear once
        // setItems is called again.
        adapter = new ItemAdapter<>(items6, null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setItemAnimator(new ItemAnimatorBase());
        ItemAdapter itemAdapter = adapter;
        if (itemAdapter == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(itemAdapter);
        ProgressView progress = progressView;
        if (progress == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // -1 without animation puts the progress view in its state before any scan;
        // onScanTaskFinished sets the real value.
        progress.setProgress(-1, false, null);
        // The scan starts at once when the check returns 0 or the API level is below 23. Otherwise
        // the request is made only if the prefs flag is unset. On later launches without the
        // permission, onCreate starts no scan.
        if (ColorCompat.checkPermission(this,
                StringDecoder.decode(new byte[]{},
                new byte[]{})) != 0 && Build.VERSION.SDK_INT >= 23) {
            // The permission is only requested once; the flag is kept in the prefs.
            if (!prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    false)) {
                requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
                // The flag is stored right after asking, whatever the user answers, so the dialog
                // is not requested again from here.
                prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }
        } else {
            startScan();
        }
    }

    /**
     * Stops both scans and clears the shared results so they don't outlive this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SpaceScanSession scanner = fileScanner;
        // startScan checks cancelled before launching, so no new file scan can begin after this.
        scanner.cancelled = true;
        // Removes every pending post on the scanner's handler, including the one-minute timeout
        // from startScan.
        scanner.handler.removeCallbacksAndMessages(null);
        // The field is cleared before the unregister request goes out, so a second teardown finds
        // null and sends nothing.
        ICleanListener.Stub callback = scanner.callback;
        scanner.callback = null;
        if (callback != null) {
            // Same delivery as in startScan: called directly when a service instance is held,
            // otherwise bound to CleanService with the request wrapped in a PendingServiceCall.
            CleanBindRequest request = new CleanBindRequest(callback);
            NullChecks.checkParameter(request, StringDecoder.decode(new byte[]{}, new byte[]{}));
            IAppCleanService service = AntHolder.instance;
            if (service != null) {
                request.invoke(service);
            } else {
                PendingServiceCall pending = new PendingServiceCall(request);
                Context context = BaseApplication.appContext;
                NullChecks.checkNotNull(context,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context context1 = BaseApplication.appContext;
                NullChecks.checkNotNull(context1,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service when it
                // isn't running.
                context1.bindService(intent, new ServiceConnectionAdapter(pending), 1);
            }
        }
        appScanner.cancel();
        ScanResultCache cache = ScanResultCache.INSTANCE;
        // These lists are static and shared with other screens, so they are emptied here rather
        // than left for the next visit.
        ScanResultCache.removedFiles.clear();
        ScanResultCache cache1 = ScanResultCache.INSTANCE;
        ScanResultCache.scannedFiles.clear();
        ItemAdapter itemAdapter = adapter;
        if (itemAdapter == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Marks only the image rows; text and app rows are left as they are.
        for (BaseSelectableItem item : (List<BaseSelectableItem>) itemAdapter.getItems()) {
            if (item instanceof SpaceCleanImageItem) {
                ((SpaceCleanImageItem) item).previewDisabled = true;
            }
        }
    }

    /**
     * Runs on every return to the screen. It refreshes the storage text and applies file removals
     * that other screens recorded in ScanResultCache.
     */
    @Override
    public void onStart() {
        super.onStart();
        // formatSize puts a space between number and unit; the space is removed here so the value
        // fits into the description string.
        String available = StringUtils.replace(FileSizeFormatter.INSTANCE.formatSize(StorageUtils.getAvailableStorageBytes(), true), " ", "", false, 4);
        String total = StringUtils.replace(FileSizeFormatter.INSTANCE.formatSize(StorageUtils.getTotalStorageBytes(), true), " ", "", false, 4);
        TextView label = this.storageInfoDescLabel;
        if (label == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        label.setText(getString(R.string.space_clean_storage_info_desc, available, total));
        ScanResultCache cache = ScanResultCache.INSTANCE;
        ArrayList list = ScanResultCache.removedFiles;
        // The list is copied and then cleared, so each removal is applied once and a later onStart
        // sees only new ones.
        ArrayList removedFiles = new ArrayList<>(list);
        ScanResultCache cache1 = ScanResultCache.INSTANCE;
        ScanResultCache.removedFiles.clear();
        // Drops the files removed on other screens from the categories and the total.
        if (!removedFiles.isEmpty()) {
            // Example: a removed file with fileCount 500 held by the video row lowers
            // video.totalSize by 500, adds 500 to cleanedSize and then lowers scannedBytes by 500;
            // files held by no row change nothing.
            long cleanedSize = 0L;
            for (BaseSelectableItem<?> item : categories) {
                if (item instanceof SpaceCleanImageItem) {
                    for (FileTypeInfo info : (ArrayList<FileTypeInfo>) removedFiles) {
                        SpaceCleanImageItem imageItem = (SpaceCleanImageItem) item;
                        NullChecks.checkNotNull(info,
                                StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (imageItem == null) {
                            throw null;
                        }
                        NullChecks.checkParameter(info,
                                StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        // remove returns true only when this row held the file, so the same file
                        // is not counted again for other rows.
                        boolean remove = imageItem.files.remove(info);
                        if (remove) {
                            imageItem.totalSize -= info.fileCount;
                        }
                        if (remove) {
                            cleanedSize += info.fileCount;
                        }
                    }
                }
                // Text rows drop the file from fileTypes only; this loop changes no total on them,
                // and the app row is not touched.
                if (item instanceof SpaceHomeTextItem) {
                    for (FileTypeInfo info : (ArrayList<FileTypeInfo>) removedFiles) {
                        SpaceHomeTextItem textItem = (SpaceHomeTextItem) item;
                        NullChecks.checkNotNull(info,
                                StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (textItem == null) {
                            throw null;
                        }
                        NullChecks.checkParameter(info,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (textItem.fileTypes.remove(info)) {
                            cleanedSize += info.fileCount;
                        }
                    }
                }
            }
            // The total shrinks only by sizes that were actually removed, then labels and list are
            // refreshed together.
            scannedBytes -= cleanedSize;
            updateSizeLabels();
            ItemAdapter itemAdapter = adapter;
            if (itemAdapter == null) {
                NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            itemAdapter.setItems(categories, false);
        }
    }

    /**
     * Resets every row and starts the file scan and the app scan; each reports back through
     * onScanTaskFinished.
     */
    public final void startScan() {
        // A scan already running makes this a no-op, so a permission grant during a scan does not
        // start a second run.
        if (pendingScanCount > 0) {
            return;
        }
        System.currentTimeMillis();
        // Totals and the shared scanned-files list are cleared before the counter is set, so the
        // new results don't mix with the old.
        scannedBytes = 0L;
        ScanResultCache cache = ScanResultCache.INSTANCE;
        ScanResultCache.scannedFiles.clear();
        // One for the file scan, one for the app scan.
        pendingScanCount = 2;
        // Each row is emptied and its busy flag set before the adapter refresh below, so the list
        // shows empty, busy rows while the scans run.
        SpaceCleanImageItem video = videoItem;
        if (video == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        video.files.clear();
        video.totalSize = 0L;
        SpaceCleanImageItem video1 = videoItem;
        if (video1 == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        video1.isCleaning = true;
        SpaceHomeTextItem audio = audioItem;
        if (audio == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        audio.resetFiles();
        SpaceHomeTextItem audio1 = audioItem;
        if (audio1 == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        audio1.scanning = true;
        SpaceCleanImageItem picture = pictureItem;
        if (picture == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        picture.files.clear();
        picture.totalSize = 0L;
        SpaceCleanImageItem picture1 = pictureItem;
        if (picture1 == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        picture1.isCleaning = true;
        SpaceHomeTextItem document = documentItem;
        if (document == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        document.resetFiles();
        SpaceHomeTextItem document1 = documentItem;
        if (document1 == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        document1.scanning = true;
        SpaceHomeTextItem infrequentUsed = infrequentUsedItem;
        if (infrequentUsed == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        infrequentUsed.resetFiles();
        SpaceHomeTextItem infrequentUsed1 = infrequentUsedItem;
        if (infrequentUsed1 == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        infrequentUsed1.scanning = true;
        AppStorageItem app = appItem;
        if (app == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        app.appInfos.clear();
        app.totalSize = 0L;
        ItemAdapter itemAdapter = adapter;
        if (itemAdapter == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The list is refreshed once with the emptied rows; rows are then filled in place by the
        // listeners.
        itemAdapter.setItems(categories, false);
        // Start time for the duration range chosen in onFinished.
        long startTime = System.currentTimeMillis();
        SpaceScanSession scanner = fileScanner;
        // Receives file-scan results and the end of the file scan; it updates the rows and only
        // posts view changes to the handler.
        SpaceScanSession.Listener listener = new SpaceScanSession.Listener() {
            @Override
            public void onFileFound(FileTypeInfo info) {
                NullChecks.checkParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                NullChecks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), info);
                ScanResultCache cache1 = ScanResultCache.INSTANCE;
                ScanResultCache.scannedFiles.add(info);
                int type = info.type;
                SpaceCleanImageItem imageItem;
                // Type 1 goes to video, 2 to picture, 3 to audio, 4 to document and 6 to
                // infrequently used. Any other type, such as 5, lands in no row but is still
                // cached and counted in scannedBytes.
                if (type != 1) {
                    if (type != 2) {
                        SpaceHomeTextItem textItem;
                        if (type != 3) {
                            if (type != 4) {
                                if (type == 6) {
                                    textItem = SpaceCleanActivity.this.infrequentUsedItem;
                                    if (textItem == null) {
                                        NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                    textItem.addFileType(info);
                                }
                            } else {
                                textItem = SpaceCleanActivity.this.documentItem;
                                if (textItem == null) {
                                    NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                textItem.addFileType(info);
                            }
                        } else {
                            textItem = SpaceCleanActivity.this.audioItem;
                            if (textItem == null) {
                                NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            textItem.addFileType(info);
                        }
                    } else {
                        imageItem = SpaceCleanActivity.this.pictureItem;
                        if (imageItem == null) {
                            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        imageItem.addFile(info);
                    }
                } else {
                    imageItem = SpaceCleanActivity.this.videoItem;
                    if (imageItem == null) {
                        NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    imageItem.addFile(info);
                }
                // Counted for every type, whether or not a row took the file.
                SpaceCleanActivity.this.scannedBytes += info.fileCount;
                // Throttle: if the last post was at t=1000, a file at 1150 posts nothing and one
                // at 1250 posts a refresh; the refresh in onFinished covers the skipped ones.
                long currentTimeMillis1 = System.currentTimeMillis();
                SpaceCleanActivity activity = SpaceCleanActivity.this;
                // Refreshes the size labels at most every 200 ms.
                if (currentTimeMillis1 - activity.lastUpdateTime > 200L) {
                    activity.lastUpdateTime = System.currentTimeMillis();
                    SpaceCleanActivity activity1 = SpaceCleanActivity.this;
                    activity1.handler.post(() -> refreshSizeLabels(activity1));
                }
            }

            @Override
            public void onFinished() {
                ScanStats stats = ScanStats.INSTANCE;
                long size = SpaceCleanActivity.this.scannedBytes;
                if (stats == null) {
                    throw null;
                }
                // Stores the total as a long in the ScanStats store under its last-size key.
                MmkvStore.Companion.getStore(ScanStats.storeName).putLong(ScanStats.lastScanSizeKey, size);
                SpaceCleanActivity activity = SpaceCleanActivity.this;
                // The labels are refreshed before the decrement, so the final size is shown when
                // the progress animation starts.
                activity.handler.post(() -> {
                    refreshSizeLabels(activity);
                    onScanTaskFinished(activity);
                });
                // Integer division floors the seconds: 1999 ms gives 1 (first range) and 15 s
                // falls in the third (up to 20). The ranges are up to 1, 10, 20 and 100 seconds,
                // and above.
                long seconds = (System.currentTimeMillis() - startTime) / 1000;
                if (seconds <= 1L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (seconds <= 10L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (seconds <= 20L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (seconds <= 100L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.track();
            }
        };
        // Only launches when the session is not cancelled and has no live callback, so it can't
        // start after onDestroy or stack a second registration.
        if (!scanner.cancelled && scanner.callback == null) {
            // The flag is shared by the callback and the finishing runnable, and the same runnable
            // is given to the callback, the service request and the timeout.
            SerializableFlag flag = new SerializableFlag();
            Runnable runnable = () -> SpaceScanSession.finishScan(scanner, flag, listener);
            FileTypeScanCallback callback = new FileTypeScanCallback(scanner, flag, listener, runnable);
            scanner.callback = callback;
            // The request carries both the callback that reports files and the runnable that ends
            // the scan.
            ScanBindRequest request = new ScanBindRequest(runnable, callback);
            NullChecks.checkParameter(request, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The request is invoked directly when a service instance is held; otherwise
            // CleanService is bound and the PendingServiceCall holds the request.
            IAppCleanService service = AntHolder.instance;
            if (service != null) {
                request.invoke(service);
            } else {
                PendingServiceCall pending = new PendingServiceCall(request);
                Context context = BaseApplication.appContext;
                NullChecks.checkNotNull(context,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context context1 = BaseApplication.appContext;
                NullChecks.checkNotNull(context1,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                context1.bindService(intent, new ServiceConnectionAdapter(pending), 1);
            }
            // Gives up on the file scan after one minute.
            scanner.handler.postDelayed(() -> SpaceScanSession.runTimeout(runnable), 60000L);
        }
        // The app scan runs alongside the file scan; its finish also goes through the handler, so
        // pendingScanCount only changes on the main thread.
        appScanner.start(new CleanManager.ScanListener() {
            @Override
            public void onFinished() {
                SpaceCleanActivity activity = SpaceCleanActivity.this;
                activity.handler.post(() -> onScanTaskFinished(activity));
            }

            // Adds one app's storage to the app row unless the same object or an app with the same
            // name is already listed.
            @Override
            public void onResult(AppStorageInfo info) {
                NullChecks.checkParameter(info,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppStorageItem item = SpaceCleanActivity.this.appItem;
                if (item == null) {
                    NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                NullChecks.checkParameter(info,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // contains catches the same entry reported twice; the loop below also skips a
                // different entry with an equal name.
                if (!item.appInfos.contains(info)) {
                    // The do-while goes through the list; a name match ends it without adding, and
                    // only running out of entries leads to the insert.
                    Iterator<AppStorageInfo> iterator = item.appInfos.iterator();
                    // Skips apps whose package is already listed.
                    do {
                        if (!iterator.hasNext()) {
                            // The size of an app is totalSize plus dataSize plus cacheSize; the
                            // row's total grows by that sum.
                            long size = info.totalSize + info.dataSize + info.cacheSize;
                            item.totalSize += size;
                            // Keeps the list sorted by size, largest first.
                            int index = 0;
                            // Example: sizes [900, 400, 100] and a new 500 stop at index 1, giving
                            // [900, 500, 400, 100]; an equal size goes after the existing one, and
                            // a size smaller than all goes last.
                            for (AppStorageInfo other : item.appInfos) {
                                if (size > other.totalSize + other.dataSize + other.cacheSize) {
                                    break;
                                }
                                index++;
                            }
                            item.appInfos.add(index, info);
                            return;
                        }
                    } while (!TextUtils.equals(iterator.next().name, info.name));
                }
            }
        });
    }

    /**
     * Splits the formatted total at its space into number and unit, one per label; text without a
     * space has no second part, and get(1) would throw.
     */
    public final void updateSizeLabels() {
        List list = StringUtils.split(FileSizeFormatter.INSTANCE.formatSize(scannedBytes, true), new String[]{" "}, false, 0, 6);
        TextView view = sizeLabel;
        if (view == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Example: formatted text "1.5 GB" puts "1.5" in sizeLabel and "GB" in unitLabel.
        view.setText((CharSequence) list.get(0));
        TextView view1 = unitLabel;
        if (view1 == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view1.setText((CharSequence) list.get(1));
    }

    /**
     * Opens the recycle bin and logs an analytics event.
     */
    public static final void onRecycleBinViewClick(SpaceCleanActivity activity, View view) {
        NullChecks.checkParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, RecycleBinActivity.class));
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the same recycle bin screen as the view listener, without logging.
     */
    public static final void onRecycleBinTextClick(SpaceCleanActivity activity, View view) {
        NullChecks.checkParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, RecycleBinActivity.class));
    }

    // Swallows touches while a scan is running.
    public static final boolean onTouchViewTouch(SpaceCleanActivity activity, View view, MotionEvent event) {
        NullChecks.checkParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // True while either scan is pending, so events are consumed until onScanTaskFinished's
        // final decrement brings the count to 0.
        return activity.pendingScanCount > 0;
    }

    /**
     * Target for posted runnables from both scan listeners, so label updates run on the handler's
     * thread.
     */
    public static final void refreshSizeLabels(SpaceCleanActivity activity) {
        activity.updateSizeLabels();
    }

    /**
     * The home button finishes the screen and logs an event; every item is still passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id comes from Strings.getMenuItemId and is compared to android.R.id.home.
        if (Strings.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the scan when the expected permission comes back granted; a denial leaves the screen
     * without a scan.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NullChecks.checkParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkParameter(grantResults,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // index is raised before the check, so grantResults[index - 1] is the result that belongs
        // to permission; 0 means PackageManager.PERMISSION_GRANTED.
        int length = permissions.length;
        int index = 0;
        while (index < length) {
            String permission = permissions[index];
            index++;
            // break ensures one call per result; startScan's own guard also stops a second run
            // while one is pending.
            if (NullChecks.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission) && grantResults[index - 1] == 0) {
                startScan();
                break;
            }
        }
    }
}
