/*
 * Reads a category from the intent, collects the matching entries of ScanResultCache.scannedFiles
 * that are not in removedFiles, wraps each in a FileDetailItem and shows them in a RecyclerView.
 * Every selection change calls back into onSelectionChanged, which recounts from items and updates
 * the tri-state checkbox, the delete button and the empty view. deleteSelected recycles the chosen
 * files, records the ones that succeed in removedFiles so they stay out when this screen is opened
 * again, and refreshes the list.
 */
package com.oh.app.modules.spaceclean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.FileDetailItem;
import nc.renaelcrepus.app.util.FileListener;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.JunkCleanerHelper;
import nc.renaelcrepus.app.util.ScanResultCache;
import nc.renaelcrepus.app.util.StringDecoder;

// The files of one category found by the space scan; the chosen ones are moved to the recycle bin.
public final class SpaceDetailActivity extends DialogBaseActivity implements FileListener {
    // The key the space items put the category under (a hidden string of the app).
    public static final String EXTRA_FILE_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public int fileType;
    public final ArrayList<FileDetailItem> items = new ArrayList<>();
    public ItemAdapter<FileDetailItem> adapter;
    public RecyclerView recyclerView;
    public BottomButtonLayout bottomButtonLayout;
    public ThreeStateView checkStateView;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_detail);
        // A missing extra gives -1, which titleOf maps to its default title.
        fileType = getIntent().getIntExtra(EXTRA_FILE_TYPE, -1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(titleOf(fileType)));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.recycler_view);
        bottomButtonLayout = findViewById(R.id.bottom_button_layout);
        checkStateView = findViewById(R.id.three_state_view);
        emptyView = findViewById(R.id.empty_view);

        List<FileTypeInfo> files = new ArrayList<>();
        // Entries already recycled are skipped, so reopening the category does not show them.
        for (FileTypeInfo info : ScanResultCache.scannedFiles) {
            if (info.type == fileType && !ScanResultCache.removedFiles.contains(info)) {
                files.add(info);
            }
        }
        // largest files first
        files.sort((first, second) -> Long.compare(second.fileCount, first.fileCount));
        for (FileTypeInfo info : files) {
            FileDetailItem item = new FileDetailItem(this, info);
            // Each item reports selection changes back to this activity.
            item.setListener(this);
            items.add(item);
        }

        adapter = new ItemAdapter<>(items, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        checkStateView.setOnClickListener(view -> {
            // When anything is unselected (state other than 0), a click selects all; when all are
            // selected, it deselects all.
            boolean select = checkStateView.getState() != 0;
            for (FileDetailItem item : items) {
                item.setSelectState(select);
            }
            adapter.notifyDataSetChanged();
            onSelectionChanged();
        });
        bottomButtonLayout.getFlashButton().setOnClickListener(view -> deleteSelected());
        // Runs once so the checkbox, button and counts match the starting selection before any
        // click.
        onSelectionChanged();
    }

    /**
     * Categories 1 to 4 have their own title; any other value, including -1, falls back to the
     * infrequently used title.
     */
    public static int titleOf(int fileType) {
        switch (fileType) {
            case 1:
                return R.string.space_clean_video;
            case 2:
                return R.string.space_clean_picture;
            case 3:
                return R.string.space_clean_audio;
            case 4:
                return R.string.space_clean_document;
            default:
                return R.string.space_clean_infrequent_used;
        }
    }

    @Override
    public void onSelectionChanged() {
        long selectedSize = 0L;
        int selectedCount = 0;
        for (FileDetailItem item : items) {
            // A select state of 0 counts as chosen, and its fileCount is added to the size shown
            // on the button.
            if (item.selectState == 0) {
                selectedSize += item.info.fileCount;
                selectedCount++;
            }
        }
        // Checkbox state is 1 when nothing is chosen, 0 when all are and 2 otherwise; e.g. two of
        // three chosen gives 2, and an empty list gives 1.
        checkStateView.setState(selectedCount == 0 ? 1 : selectedCount == items.size() ? 0 : 2);
        // The button is active only when the summed size is above zero.
        bottomButtonLayout.setPositive(selectedSize > 0L);
        bottomButtonLayout.getFlashButton().setText(getString(R.string.space_detail_delete_button,
                FileSizeFormatter.INSTANCE.formatSize(selectedSize, true)));
        boolean empty = items.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.count_label)).setText(getString(R.string.space_detail_file_count, items.size()));
    }

    // Moves the chosen files to the recycle bin and drops them from the list and from the space screen.
    public final void deleteSelected() {
        ArrayList<FileDetailItem> removed = new ArrayList<>();
        for (FileDetailItem item : items) {
            // An item leaves the list only when recycle returns true for the file named by
            // typeName; items that fail stay listed and selected.
            if (item.selectState == 0 && JunkCleanerHelper.helper.recycle(new File(item.info.typeName))) {
                removed.add(item);
                ScanResultCache.removedFiles.add(item.info);
            }
        }
        // Items are removed after the loop, because removing from items while iterating over it
        // would throw ConcurrentModificationException.
        items.removeAll(removed);
        adapter.updateDataSet(items, false);
        onSelectionChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
