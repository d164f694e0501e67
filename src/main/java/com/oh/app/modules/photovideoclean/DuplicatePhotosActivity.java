/*
 * Shows groups of duplicate photos in a four-column grid. It pre-selects every photo except the
 * highest-scored one in each group, and deletes the selection once the user confirms. All
 * selection state lives in static fields of PhotoCleanManager (sections, selectedFiles, listener).
 * The activity changes those fields directly and then re-reads them through getItems to refresh
 * the adapter. The registered listener sends selection changes to updateSelectionInfo and item
 * clicks to a preview. Confirming the dialog hands a copy of the selection to PhotoDeleter on a
 * background executor.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Objects;

import nc.renaelcrepus.app.util.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.app.util.DeleteCallback;
import nc.renaelcrepus.app.util.FileRecord;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.ScreenMetricsUtils;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.PhotoCleanManager;
import nc.renaelcrepus.app.util.PhotoDeleter;
import nc.renaelcrepus.app.util.PhotoHeadSection;
import nc.renaelcrepus.app.util.PhotoItem;
import nc.renaelcrepus.app.util.PreviewLauncher;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseSelectableItem;

public final class DuplicatePhotosActivity extends DialogBaseActivity {
    public final Handler handler = new Handler();

    public ViewGroup adAreaBgView;
    public ItemAdapter<BaseSelectableItem<?>> photoAdapter;
    public FlashButton cleanButton;
    public ImageView filterStateView;
    public TextView canSaveSpaceText;
    public TextView selectedCountText;
    /**
     * Tracks the bottom select-all toggle. It starts true because onCreate ends by running
     * selectDuplicatePhotos, and toggleSelectAll flips it on each tap.
     */
    public boolean allSelected = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_photos);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();

        // The status bar was just made transparent, so the root is padded by its height to keep
        // content from drawing underneath it.
        findViewById(R.id.root_view).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        adAreaBgView = (ViewGroup) findViewById(R.id.ad_area_bg_view);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The adapter starts empty and is filled from PhotoCleanManager.getItems by
        // selectDuplicatePhotos and by each onStart.
        photoAdapter = new ItemAdapter<>(new ArrayList(), null);
        RecyclerView photoListView = (RecyclerView) findViewById(R.id.recycler_view);
        photoListView.setAdapter(photoAdapter);
        final GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this, 4);
        photoListView.setLayoutManager(layoutManager);
        // Section headers span the full row of the 4-column grid
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return photoAdapter.getItem(position) instanceof PhotoHeadSection ? 4 : 1;
            }
        });

        cleanButton = (FlashButton) findViewById(R.id.flash_button);

        cleanButton.setOnClickListener(view -> showDeleteDialog(this, view));

        // The listener is a single static field, so assigning it replaces any listener registered
        // earlier. From then on, selection changes reach this instance's summary views.
        PhotoCleanManager.listener = new PhotoCleanManager.Listener() {
            @Override
            public void onSelectionChanged(long selectedSize, int selectedCount) {
                refreshSelectionInfo(DuplicatePhotosActivity.this, selectedSize, selectedCount);
            }

            @Override
            public void onItemClick(int position) {
                // The preview gets a new list copied from PhotoCleanManager.photos, and position
                // indexes into that copy.
                PreviewLauncher.launch(DuplicatePhotosActivity.this, new ArrayList<>(PhotoCleanManager.photos), position);
            }
        };

        filterStateView = (ImageView) findViewById(R.id.filter_state_view);
        View bottomFilterStateArea = findViewById(R.id.bottom_filter_state_area);
        bottomFilterStateArea.setOnClickListener(view -> toggleSelectAll(this, view));

        canSaveSpaceText = (TextView) findViewById(R.id.can_save_space_text_view);
        selectedCountText = (TextView) findViewById(R.id.selected_count_text_view);

        // Applies the default selection before the first onStart, so the grid and summary texts
        // open with duplicates already selected.
        selectDuplicatePhotos();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the items each time the activity becomes visible, so the grid reflects any
        // changes made to PhotoCleanManager state while it was stopped.
        photoAdapter.updateItems(PhotoCleanManager.getItems(), false);
    }

    /**
     * Rebuilds selectedFiles from scratch. In each section it keeps the first item whose file has
     * the strictly highest score, so ties go to the earlier item; every other item is selected.
     * For example, scores 5, 9, 9 keep the second item and select the first and third.
     */
    public final void selectDuplicatePhotos() {
        filterStateView.setImageResource(R.drawable.svg_check_box_selected);
        PhotoCleanManager.selectedFiles.clear();
        for (PhotoHeadSection section : PhotoCleanManager.sections) {
            // Keep the item with the highest score in each group; select the rest for deletion
            PhotoItem mustKeep = null;
            // An empty section leaves mustKeep null, and the loop below then has nothing to mark.
            if (!section.items.isEmpty()) {
                mustKeep = (PhotoItem) section.items.get(0);
                for (PhotoItem item : section.items) {
                    FileRecord itemFile = item.file;
                    FileRecord keepFile = mustKeep.file;
                    // Items whose file is null, on either side of the comparison, never replace
                    // the current keeper.
                    if (itemFile != null && keepFile != null && itemFile.score > keepFile.score) {
                        mustKeep = item;
                    }
                }
            }
            for (PhotoItem item : section.items) {
                // Objects.equals does not fail when mustKeep is null.
                if (Objects.equals(item, mustKeep)) {
                    item.selected = false;
                    item.original = true;
                    continue;
                }
                item.selected = true;
                item.original = false;
                PhotoCleanManager.selectedFiles.add(item.file);
            }
        }
        // Reports the new total size and count so the summary texts and clean button update;
        // nothing is reported when no listener is registered.
        PhotoCleanManager.Listener listener = PhotoCleanManager.listener;
        if (listener != null) {
            listener.onSelectionChanged(PhotoCleanManager.getTotalSize(), PhotoCleanManager.selectedFiles.size());
        }
        photoAdapter.updateItems(PhotoCleanManager.getItems(), false);
    }

    /**
     * Static entry point used by the listener's anonymous class to reach this activity's instance
     * method.
     */
    public static final void refreshSelectionInfo(DuplicatePhotosActivity activity, long selectedSize, int selectedCount) {
        activity.updateSelectionInfo(selectedSize, selectedCount);
    }

    /**
     * Writes the formatted selected size and the selected count into the summary texts and the
     * button label. It also refreshes the grid and enables or disables the clean button based on
     * the count.
     */
    public final void updateSelectionInfo(long selectedSize, int selectedCount) {
        canSaveSpaceText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + FileSizeFormatter.INSTANCE.formatSize(selectedSize, true));
        selectedCountText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedCount + "");
        photoAdapter.updateItems(PhotoCleanManager.getItems(), false);
        cleanButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedCount + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With nothing selected, the button gets the disabled background and stops taking clicks,
        // so the delete dialog cannot be opened.
        if (selectedCount == 0) {
            cleanButton.setBackgroundResource(R.drawable.shape_corner_photo_video_clean_button_disable);
            cleanButton.setClickable(false);
        } else {
            cleanButton.setBackgroundResource(R.drawable.primary_button_green);
            cleanButton.setClickable(true);
        }
    }

    /**
     * When everything is selected, this clears the selection and resets both flags on every item,
     * so no keeper mark remains. Otherwise it re-runs selectDuplicatePhotos, which restores the
     * keepers and selects the rest.
     */
    public static final void toggleSelectAll(DuplicatePhotosActivity activity, View view) {
        if (activity.allSelected) {
            activity.allSelected = false;
            activity.filterStateView.setImageResource(R.drawable.svg_check_box_unselected);
            PhotoCleanManager.selectedFiles.clear();
            PhotoCleanManager.Listener listener = PhotoCleanManager.listener;
            if (listener != null) {
                // The listener is called after selectedFiles is cleared, so it receives a count of
                // zero.
                listener.onSelectionChanged(PhotoCleanManager.getTotalSize(), PhotoCleanManager.selectedFiles.size());
            }
            for (PhotoHeadSection section : PhotoCleanManager.sections) {
                for (PhotoItem item : section.items) {
                    item.selected = false;
                    item.original = false;
                }
            }
            activity.photoAdapter.updateItems(PhotoCleanManager.getItems(), false);
        } else {
            activity.allSelected = true;
            activity.selectDuplicatePhotos();
        }
    }

    /**
     * Inflates the confirmation layout and wires Cancel to dismiss and OK to delete. It shows the
     * dialog through the base class's showDialog, which its dismissDialog later closes.
     */
    public static final void showDeleteDialog(DuplicatePhotosActivity activity, View view) {
        final View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
        dialogLayout.findViewById(R.id.cancel_button).setOnClickListener(clicked -> onCancelClicked(activity, clicked));
        dialogLayout.findViewById(R.id.ok_button).setOnClickListener(clicked -> deleteSelectedPhotos(activity, clicked));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        activity.showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is sized after the dialog is shown: the screen width minus 48 converted
            // by ArrayUtils.dp, and a height of 216 converted the same way.
            window.setLayout(ScreenMetricsUtils.getScreenWidth() - ArrayUtils.dp(48), ArrayUtils.dp(216));
        }
    }

    public static final void onCancelClicked(DuplicatePhotosActivity activity, View view) {
        activity.dismissDialog();
    }

    public static final void deleteSelectedPhotos(DuplicatePhotosActivity activity, View view) {
        activity.dismissDialog();
        // The selection is copied before going to the executor thread, so later changes to the
        // shared selectedFiles do not reach the list being deleted.
        ArrayList<FileRecord> arrayList = new ArrayList<FileRecord>(PhotoCleanManager.selectedFiles);
        PhotoDeleter.Callback listener = new DeleteCallback(activity);
        TaskExecutor.executor.execute(() -> PhotoDeleter.delete(arrayList, listener));
        // Resets the summary texts and disables the button right away, without waiting for the
        // background deletion, whose outcome goes to DeleteCallback.
        activity.updateSelectionInfo(0L, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the activity; every item is still passed to the superclass.
        if (Strings.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
