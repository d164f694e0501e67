/*
 * Shows the junk files handed over through JunkRemover.junkList, grouped by how long ago each was
 * last accessed, and deletes the ones whose item state is 0. onCreate reads the title, path and
 * sort-mode extras from the launching intent, and finishes at once when the sort mode is missing.
 * It then builds up to four DetailHeadItem sections into the shared sections list and feeds them
 * to the adapter. Each section reports changes back through onChanged, which refreshes the list
 * and the bottom button. The flash button calls deleteSelected, which updates the in-memory lists
 * on the UI thread and then removes the files on a background thread.
 */
package com.oh.app.modules.specialclean.filedetail;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DetailHeadItem;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.FileDeleter;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.Hashing;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.JunkItem;
import nc.renaelcrepus.app.util.JunkRemover;
import nc.renaelcrepus.app.util.ListItemAnimator;
import nc.renaelcrepus.app.util.OnChangeListener;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;

public final class FileDetailActivity extends DialogBaseActivity implements OnChangeListener {
    /**
     * Intent extra keys. Callers must put the sort mode as an int, and the title and path as
     * strings, under these keys.
     */
    public static final String EXTRA_SORT_MODE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set only in the non-empty branch of onCreate. deleteSelected, onChanged and
     * updateBottomButton all push sections through it.
     */
    public ItemAdapter<BaseSelectableItem<?>> adapter;
    public BottomButtonLayout bottomButtonLayout;
    /**
     * Section headers in the order they were first created. The adapter, the size totals and
     * onDestroy all read this same list.
     */
    public final ArrayList<DetailHeadItem> sections = new ArrayList<>();
    /**
     * Defaults to an empty string so the analytics events in onBackPressed and
     * onOptionsItemSelected never get null when the path extra is absent.
     */
    public String filePath = "";

    /**
     * Ascending by lastAccessTime, so the oldest files come first. Long.compare avoids the
     * overflow that subtracting two timestamps could cause.
     */
    public static final int compareByDate(AppJunkInfo a, AppJunkInfo b) {
        return Long.compare(a.lastAccessTime, b.lastAccessTime);
    }

    /**
     * Runs on the UI thread from the flash button. It detaches every state-0 item from its section
     * and from junkList, then refreshes the adapter and button. It shows the empty views if
     * nothing is left, and deletes the files on a new thread. The flash button argument is not
     * read.
     */
    public static final void deleteSelected(
            FileDetailActivity activity,
            List junkList,
            RecyclerView recyclerView,
            View emptyImageView,
            View emptyLabel, View flashButton) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(junkList,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Paths gathered across all sections so the file deletion can run in one background pass
        // after the UI is updated.
        ArrayList deleteList = new ArrayList();
        Iterator sectionIterator = activity.sections.iterator();

        while (sectionIterator.hasNext()) {
            DetailHeadItem section = (DetailHeadItem) sectionIterator.next();
            // Matching items are collected first and removed in a second loop, so section.items is
            // not changed while it is being iterated.
            ArrayList removedItem = new ArrayList();
            Iterator itemIterator = section.items.iterator();

            while (itemIterator.hasNext()) {
                JunkItem junkItem = (JunkItem) itemIterator.next();
                if (junkItem.state == 0) {
                    removedItem.add(junkItem);
                    // Removing from junkList, which is the sortedList from onCreate, is what lets
                    // the empty check below detect that every item is gone.
                    junkList.remove(junkItem.info);
                }
            }

            itemIterator = removedItem.iterator();

            while (itemIterator.hasNext()) {
                JunkItem removed = (JunkItem) itemIterator.next();
                deleteList.add(removed.info.path);
                // JunkRemover is told about the removal before the item is marked deleted and
                // dropped from its section.
                JunkRemover.INSTANCE.removeJunk(removed.info);

                final String str = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkExpressionNotNull(removed, str);
                final String str2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkNotNull(removed, str2);
                removed.deleted = true;
                // The section total shrinks only when the item was actually present, so an item is
                // never subtracted twice.
                if (section.items.remove(removed)) {
                    section.totalSize -= removed.info.size;
                }
            }
        }

        ItemAdapter itemAdapter = activity.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            // Pushes the reduced sections, then recomputes the button, which now shows 0 for the
            // deleted items.
            itemAdapter.updateDataSet(activity.sections, false);
            activity.updateBottomButton();
            if (junkList.isEmpty()) {
                // 8 is View.GONE and 0 is View.VISIBLE. The list and bottom bar are hidden, and
                // the empty image and label are shown.
                recyclerView.setVisibility(8);
                FrameLayout layout = activity.bottomButtonLayout;
                if (layout == null) {
                    Preconditions.fail(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    layout.setVisibility(8);
                    emptyImageView.setVisibility(0);
                    emptyLabel.setVisibility(0);
                }
            }

            (new Thread((Runnable) (new Runnable() {
                public final void run() {
                    deleteFiles(deleteList);
                }
            }))).start();
        }
    }

    @Override
    public void onBackPressed() {
        // Logs a back event tagged with the path extra once the default back handling has run.
        super.onBackPressed();
        Analytics.logEvent(Preconditions.buildEvent(
                        this.filePath,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_special_clean_file_detail);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarColor(ColorCompat.getColor(this, R.color.primary_green));
        statusBarTint.setStatusBarShadow();
        View rootView = this.findViewById(R.id.root_view);
        // The status bar is made transparent, so the root is padded by its height to keep content
        // below it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View toolbarView = this.findViewById(R.id.toolbar);
        Preconditions.checkExpressionNotNull(toolbarView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) toolbarView;
        this.setupToolbar(toolbar);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent titleIntent = this.getIntent();
        // A missing intent or title extra leaves the toolbar title null.
        toolbar.setTitle(titleIntent != null ? titleIntent.getStringExtra(EXTRA_TITLE) : null);
        View bottomView = this.findViewById(R.id.bottom_button_layout);
        Preconditions.checkExpressionNotNull(bottomView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bottomButtonLayout = (BottomButtonLayout) bottomView;
        Intent pathIntent = this.getIntent();
        String fPath = pathIntent != null ? pathIntent.getStringExtra(EXTRA_PATH) : null;
        String path = fPath != null ? fPath : "";
        this.filePath = path;
        Intent sortIntent = this.getIntent();
        // -1 marks a missing sort mode, and then the screen closes without building anything. Any
        // other value is passed to every JunkItem.
        int itemType = sortIntent == null ? -1 : sortIntent.getIntExtra(EXTRA_SORT_MODE, -1);
        if (itemType == -1) {
           finish();
        }
        else {
            List originalJunkList = JunkRemover.junkList;
            // The shared list is copied and then cleared, so its contents are handed to this
            // screen once. Launching again without refilling it shows the empty state.
            ArrayList junkList = new ArrayList(originalJunkList);
            JunkRemover.junkList.clear();
            // A second copy that the click listener captures. deleteSelected removes from it, and
            // that removal drives the empty-state check.
            final List sortedList = new ArrayList(junkList);
            // Only mode 2 sorts, oldest first. Sections are appended in the order their first file
            // appears, so in this mode the oldest section leads the list. Otherwise the order
            // follows the handed-over list.
            if (itemType == 2) {
                ArrayUtils.sort(sortedList, FileDetailActivity::compareByDate);
            }
            RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
            View emptyImageView = this.findViewById(R.id.empty_image_view);
            View emptyLabel = this.findViewById(R.id.empty_label);
            // With nothing to show, the adapter is never created and the empty views replace the
            // list and bottom bar.
            if (sortedList.isEmpty()) {
                recyclerView.setVisibility(8);
                FrameLayout bottomButtonLayout = this.bottomButtonLayout;
                if (bottomButtonLayout == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                bottomButtonLayout.setVisibility(8);
                emptyImageView.setVisibility(0);
                emptyLabel.setVisibility(0);
            } else {
                this.adapter = new ItemAdapter<>(this.sections, null);
                recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
                recyclerView.setAdapter(this.adapter);
                recyclerView.setItemAnimator(new ListItemAnimator());
                // The cached list is cleared before new items are built.
                JunkRemover.cachedList.clear();
                DetailHeadItem tSection1 = null;
                DetailHeadItem tSection2 = null;
                DetailHeadItem tSection3 = null;
                DetailHeadItem tSection4 = null;

                Iterator junkIterator = sortedList.iterator();
                while (junkIterator.hasNext()) {
                    AppJunkInfo info = (AppJunkInfo) junkIterator.next();
                    // age in seconds: up to a week, 30 days, 182 days, or older
                    long diffLastFileTime = (System.currentTimeMillis() - info.lastAccessTime) / (long) 1000;
                    if (diffLastFileTime <= 604800L) {
                        // Each section is created lazily on its first file, so empty age ranges
                        // get no header. Each header starts expanded and reports back to this
                        // activity.
                        if (tSection1 == null) {
                            String title = this.getString(R.string.wx_clean_detail_within_a_week);
                            Preconditions.checkExpressionNotNull(title,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            tSection1 = new DetailHeadItem(this, title);
                            tSection1.expanded = true;
                            tSection1.listener = this;
                            this.sections.add(tSection1);
                        }

                        tSection1.addItem(new JunkItem(this, itemType, info));
                    } else if (diffLastFileTime <= 2592000L) {
                        if (tSection2 == null) {
                            String title = this.getString(R.string.wx_clean_detail_within_a_month);
                            Preconditions.checkExpressionNotNull(title,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            tSection2 = new DetailHeadItem(this, title);
                            tSection2.expanded = true;
                            tSection2.listener = this;
                            this.sections.add(tSection2);
                        }

                        tSection2.addItem(new JunkItem(this, itemType, info));
                    } else if (diffLastFileTime <= 15724800L) {
                        if (tSection3 == null) {
                            String title = this.getString(R.string.wx_clean_detail_within_half_a_year);
                            Preconditions.checkExpressionNotNull(title,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            tSection3 = new DetailHeadItem(this, title);
                            tSection3.expanded = true;
                            tSection3.listener = this;
                            this.sections.add(tSection3);
                        }

                        tSection3.addItem(new JunkItem(this, itemType, info));
                    } else {
                        if (tSection4 == null) {
                            String title = this.getString(R.string.wx_clean_detail_half_a_year_ago);
                            Preconditions.checkExpressionNotNull(title,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            tSection4 = new DetailHeadItem(this, title);
                            tSection4.expanded = true;
                            tSection4.listener = this;
                            this.sections.add(tSection4);
                        }

                        tSection4.addItem(new JunkItem(this, itemType, info));
                    }
                }

                // Totals are computed once, after every item has been added to its section.
                if (tSection3 != null) {
                    tSection3.updateTotalSize();
                }

                if (tSection4 != null) {
                    tSection4.updateTotalSize();
                }

                if (tSection2 != null) {
                    tSection2.updateTotalSize();
                }

                if (tSection1 != null) {
                    tSection1.updateTotalSize();
                }

                ItemAdapter itemAdapter = this.adapter;
                if (itemAdapter == null) {
                    final String str = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.fail(str);
                    throw null;
                }

                itemAdapter.updateDataSet(this.sections, false);
                this.updateBottomButton();
                BottomButtonLayout layout = this.bottomButtonLayout;
                if (layout == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                // The listener captures sortedList and the empty-state views, so later deletions
                // act on the same list this method built.
                layout.getFlashButton().setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        deleteSelected(FileDetailActivity.this, sortedList, recyclerView, emptyImageView, emptyLabel, it);
                    }
                });
            }
        }
    }

    /**
     * Sums info.size over all state-0 items in all sections. For example, items of 1024 and 2048
     * bytes give 3072, which is formatted into the button label. The button is made positive only
     * when the sum is above zero.
     */
    public final void updateBottomButton() {
        long totalSize = 0L;
        Iterator iterator = this.sections.iterator();

        while (iterator.hasNext()) {
            DetailHeadItem section = (DetailHeadItem) iterator.next();
            long previousFile = 0L;
            Iterator iterator2 = section.items.iterator();

            while (iterator2.hasNext()) {
                JunkItem item = (JunkItem) iterator2.next();
                if (item.state == 0) {
                    previousFile += item.info.size;
                }
            }

            totalSize += previousFile;
        }

        BottomButtonLayout bottomLayout = this.bottomButtonLayout;
        if (bottomLayout == null) {
            Preconditions.fail(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            bottomLayout.setPositive(totalSize > 0L);
            bottomLayout = this.bottomButtonLayout;
            if (bottomLayout == null) {
                Preconditions.fail(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                bottomLayout.getFlashButton()
                        .setText(this.getString(R.string.wx_clean_detail_delete_size_button_title,
                                FileSizeFormatter.INSTANCE.formatSize(totalSize, true)));
            }
        }
    }

    /**
     * Called by the sections this activity registered as listener, so a change in any header
     * re-pushes the whole list and recomputes the button total.
     */
    @Override
    public void onChanged() {
        ItemAdapter<BaseSelectableItem<?>> adatper2 = this.adapter;
        if (adatper2 == null) {
            Preconditions.fail(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            adatper2.updateDataSet((List) this.sections, false);
            this.updateBottomButton();
        }
    }

    /**
     * Runs on the background thread started by deleteSelected. Each path must be non-null, and
     * empty paths are skipped instead of being turned into a File.
     */
    public static final void deleteFiles(ArrayList deleteList) {
        Preconditions.checkNotNull(deleteList,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator pathIterator = deleteList.iterator();

        while (pathIterator.hasNext()) {
            String path = (String) pathIterator.next();
            final String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.checkExpressionNotNull(path, str);
            boolean isEmpty = path.length() == 0;
            if (!isEmpty) {
                FileDeleter.INSTANCE.delete(new File(path));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each section built in onCreate is released when the screen is destroyed.
        for (DetailHeadItem section : this.sections) {
            section.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id returned here is checked against the toolbar's up button id.
        int itemId = Hashing.getItemId(new byte[]{}, new byte[]{}, item);
        if (itemId == android.R.id.home) {
            // The up button closes the screen and logs an event tagged with the path, then still
            // falls through to the default handling.
            this.finish();
            Analytics.logEvent(Preconditions.buildEvent(this.filePath, StringDecoder.decode(
                    new byte[]{}, new byte[]{})));
        }

        return super.onOptionsItemSelected(item);
    }
}
