/*
 * Shows a grouped grid of photos and lets the user select and delete them. The toolbar title from
 * the launching intent decides which list from the shared `PhotoVideoScanner` is loaded into
 * `photoList`. That list is handed to `photoGridView` together with two listeners: one keeps the
 * bottom delete button in step with the selected size, the other opens a full-screen preview at
 * the tapped photo's index. The bottom button opens a confirm dialog. Confirming removes the
 * selected items from the grid groups and `photoList`, refreshes the adapter, deletes the files on
 * `TaskExecutor.executor` and resets the button.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.app.util.DpUtils;
import nc.renaelcrepus.app.util.FileRecord;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.Function0;
import nc.renaelcrepus.app.util.GroupedRecyclerView;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.PhotoDeleter;
import nc.renaelcrepus.app.util.PhotoVideoScanner;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.PreviewGroupItem;
import nc.renaelcrepus.app.util.PreviewItem;
import nc.renaelcrepus.app.util.PreviewLauncher;
import nc.renaelcrepus.app.util.RecordBase;
import nc.renaelcrepus.app.util.ScreenUtils;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;

public final class ImagePreviewActivity extends DialogBaseActivity {
    public ViewGroup adAreaBgView;
    public BottomButtonLayout bottomButtonLayout;
    /**
     * The list the grid was built from and the list the preview is launched with, so click indexes
     * are looked up here; deletion removes records from it to keep both views consistent.
     */
    public ArrayList<FileRecord> photoList;
    /**
     * Holds the grouped items in `headerItems`; the delete path reads each group's selected items
     * from it.
     */
    public GroupedRecyclerView<FileRecord> photoGridView;

    /**
     * Builds the confirm dialog whose cancel and OK buttons route to `onDeleteCancelled` and
     * `onDeleteConfirmed`; both dismiss it through `dismissDialog`.
     */
    public static final void showDeleteDialog(ImagePreviewActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> onDeleteCancelled(activity, v));
        dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> onDeleteConfirmed(activity, v));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
        builder.setView(dialogView);
        builder.setCancelable(true);
        Dialog alertDialog = builder.create();
        Preconditions.checkNotNull(alertDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.showDialog(alertDialog);
        // The size is applied to the window only after `showDialog` has been called. For example,
        // a 1080px-wide screen at density 3 gives a width of 1080 - 144 = 936px and a height of
        // 648px.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils.getScreenWidth() - DpUtils.dp(48), DpUtils.dp(216));
        }
    }

    /**
     * Deletion runs only when the permission check passes; otherwise nothing is removed and a
     * permission request with code 0 is issued instead.
     */
    public static final void onDeleteConfirmed(ImagePreviewActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        // A result of 0 is `PackageManager.PERMISSION_GRANTED`. Below API 23 there are no runtime
        // permissions, so deletion goes ahead.
        if (ColorCompat.checkSelfPermission(activity, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0
                || Build.VERSION.SDK_INT < 23) {
            GroupedRecyclerView gridView = activity.photoGridView;
            if (gridView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Collects the records of selected items across every group, so that `photoList` and
            // the file deleter get a single combined list.
            ArrayList records = new ArrayList<>();
            Iterator groupIterator = gridView.headerItems.iterator();
            while (groupIterator.hasNext()) {
                PreviewGroupItem group = (PreviewGroupItem) groupIterator.next();
                Iterable items = group.items;
                ArrayList selectedItems = new ArrayList<>();
                for (Object item : items) {
                    if (((PreviewItem) item).selected) {
                        selectedItems.add(item);
                    }
                }
                for (PreviewItem item : (ArrayList<PreviewItem>) selectedItems) {
                    records.add(item.record);
                }
                Preconditions.checkParameterIsNotNull(selectedItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Subtracts the selected bytes from the group's total before removing the items.
                // For example, a group of 10 MB with 2 MB and 3 MB selected ends at 5 MB.
                long selectedSize = 0L;
                for (PreviewItem entry : (ArrayList<PreviewItem>) selectedItems) {
                    selectedSize += entry.size;
                }
                group.totalSize -= selectedSize;
                group.items.removeAll(selectedItems);
            }
            // Uses `FileRecord` equality, so each record must match the instance or an equal entry
            // held in `photoList`.
            activity.photoList.removeAll(records);
            Iterable headerItems = gridView.headerItems;
            ArrayList emptyGroups = new ArrayList<>();
            // Groups left with no items are collapsed rather than removed, so they stay in
            // `headerItems`.
            for (Object group : headerItems) {
                if (((PreviewGroupItem) group).items.isEmpty()) {
                    emptyGroups.add(group);
                }
            }
            Iterator emptyIterator = emptyGroups.iterator();
            while (emptyIterator.hasNext()) {
                ((PreviewGroupItem) emptyIterator.next()).expanded = false;
            }
            ItemAdapter itemAdapter = gridView.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The adapter is refreshed only after both the group contents and the expansion flags
            // have changed, so the grid redraws from the final state.
            itemAdapter.updateItems(gridView.headerItems, false);
            Preconditions.checkParameterIsNotNull(records, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Files are removed off the main thread
            TaskExecutor.executor.execute(() -> PhotoDeleter.delete(records, null));
            // The selection has just been removed, so the button is reset to a zero size and its
            // non-positive state without asking the grid.
            activity.updateDeleteButton(0L);
            return;
        }
        activity.requestPermissions(new String[]{}, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        View findViewById = findViewById(R.id.ad_area_bg_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adAreaBgView = (ViewGroup) findViewById;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        setSupportActionBar(toolbar);
        CharSequence charSequence = toolbar.getTitle();
        ArrayList photos;
        // `screenshot` and `album_item_screenshot` titles both use `getScreenshots`. The
        // large-photo and album branches copy their source into a new `ArrayList`, so later
        // removals do not touch the source. The other two branches keep the list exactly as the
        // scanner returned it.
        if (!Preconditions.areEqual(charSequence, getString(R.string.image_preview_activity_title_screenshot))) {
            if (Preconditions.areEqual(charSequence, getString(R.string.image_preview_activity_title_too_large_photo))) {
                if (PhotoVideoScanner.INSTANCE == null) {
                    throw null;
                }
                CopyOnWriteArrayList tooLargePhotos = PhotoVideoScanner.largePhotos;
                photos = new ArrayList<>(tooLargePhotos);
            } else if (Preconditions.areEqual(charSequence, getString(R.string.album_item_all_photo))) {
                photos = PhotoVideoScanner.INSTANCE.getAllPhotos();
            } else if (!Preconditions.areEqual(charSequence, getString(R.string.album_item_screenshot))) {
                // Any other title is treated as an album name; the album key comes from a separate
                // intent extra, and a missing album yields an empty list instead of null.
                Map<String, List<FileRecord>> albums = PhotoVideoScanner.INSTANCE.getAlbums();
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                List list = (List) ((LinkedHashMap) albums).get(stringExtra);
                List albumPhotos = list == null ? new ArrayList<>() : list;
                photos = new ArrayList<>(albumPhotos);
            } else {
                photos = PhotoVideoScanner.INSTANCE.getScreenshots();
            }
        } else {
            photos = PhotoVideoScanner.INSTANCE.getScreenshots();
        }
        this.photoList = photos;

        StatusBarTint tint = StatusBarTint.Companion.with(this);
        tint.makeStatusBarTransparent();
        tint.setStatusBarShadow();
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        // The status bar is made transparent, so the root is padded by its height to keep content
        // below it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.photoGridView = new GroupedRecyclerView<>(this, null, 0, 6);
        ViewGroup coordinatorLayout = (ViewGroup) findViewById(R.id.coordinator_layout);
        GroupedRecyclerView<FileRecord> gridView = this.photoGridView;
        if (gridView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // After this `addView`, the coordinator layout has attached layout params, which the cast
        // to `CoordinatorLayout.LayoutParams` below depends on.
        coordinatorLayout.addView(gridView);
        GroupedRecyclerView<FileRecord> gridView2 = this.photoGridView;
        if (gridView2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ArrayList<FileRecord> arrayList2 = this.photoList;
        if (arrayList2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Called when the selection changes; it re-reads the total selected size from the grid, so
        // the button always shows the current sum rather than a running count.
        final class SelectionChangeListener extends LambdaBase implements Function0<Unit> {
            @Override
            public Object invoke() {
                ImagePreviewActivity activity = ImagePreviewActivity.this;
                GroupedRecyclerView<FileRecord> gridView = activity.photoGridView;
                if (gridView == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                activity.updateDeleteButton(gridView.getSelectedSize());
                return Unit.INSTANCE;
            }

            public SelectionChangeListener() {
                super(0);
            }
        }
        // Maps a tapped record to its position in `photoList` and launches the preview there.
        // `indexOf` returns -1 if the record is not in the list.
        final class PhotoClickListener extends LambdaBase implements ValueTransform<RecordBase, Unit> {
            @Override
            public Object apply(RecordBase obj) {
                RecordBase item = (RecordBase) obj;
                Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ImagePreviewActivity activity = ImagePreviewActivity.this;
                ArrayList<FileRecord> arrayList = activity.photoList;
                if (arrayList == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.checkParameterIsNotNull(arrayList, "<this>");
                PreviewLauncher.launch(activity, arrayList, arrayList.indexOf(item));
                return Unit.INSTANCE;
            }

            public PhotoClickListener() {
                super(1);
            }
        }
        // `photoList` must already be assigned here, because the click listener reads it on each
        // tap.
        gridView2.setItems(arrayList2, new SelectionChangeListener(), new PhotoClickListener());
        ViewGroup gridGroup = this.photoGridView;
        if (gridGroup == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = gridGroup.getLayoutParams();
        if (layoutParams == null) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            throw new NullPointerException(message);
        }
        ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(new AppBarLayout.ScrollingViewBehavior());
        ViewGroup gridGroup2 = this.photoGridView;
        if (gridGroup2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // -1 is `MATCH_PARENT`, so the grid fills the coordinator's height.
        gridGroup2.getLayoutParams().height = -1;
        View findViewById2 = findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout bottomButtonLayout2 = (BottomButtonLayout) findViewById2;
        this.bottomButtonLayout = bottomButtonLayout2;
        if (bottomButtonLayout2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The bottom button only opens the confirm dialog; nothing is deleted until OK is pressed.
        bottomButtonLayout2.getFlashButton().setOnClickListener(v -> showDeleteDialog(this, v));
    }

    /**
     * The argument is a size in bytes. The button is positive only when it is above 0, so 0 shows
     * the neutral state, and its label embeds the formatted size.
     */
    public final void updateDeleteButton(long j) {
        BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
        if (bottomButtonLayout2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout2.setPositive(j > 0L);
        BottomButtonLayout bottomButtonLayout3 = this.bottomButtonLayout;
        if (bottomButtonLayout3 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout3.getFlashButton()
                .setText(getString(R.string.wx_clean_detail_delete_size_button_title, FileSizeFormatter.INSTANCE.formatSize(j, true)));
    }

    public static final void onDeleteCancelled(ImagePreviewActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    /**
     * A tap on the home (up) item finishes the activity. `super` is still called for every item,
     * and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (Strings.itemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
