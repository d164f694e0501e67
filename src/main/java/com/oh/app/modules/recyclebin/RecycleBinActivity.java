/*
 * Shows the recycle-bin entries from JunkCleanerHelper.helper in a three-column grid, with items
 * grouped under headers made by formatting each entry's timestamp. onCreate builds the groups
 * list, wires the adapter, the select-all view and the recover and delete buttons, or shows an
 * empty state when there are no entries. The shared groups list is the single source for the
 * adapter, for refreshState and for handleAction. Recover and delete run handleAction on the
 * selected items and remove them from the groups and from the persisted RecycleBinInfo.
 * refreshState then recomputes the three-state selection view and the empty state. The refresh
 * callbacks let groups and items trigger refreshState.
 */
package com.oh.app.modules.recyclebin;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;
import com.oh.app.view.ThreeStateLargeView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.FileHelper;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.JunkCleanerHelper;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.PreviewGroupItem;
import nc.renaelcrepus.app.util.RecycleBinItem;
import nc.renaelcrepus.app.util.RecycleBinItemModel;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class RecycleBinActivity extends DialogBaseActivity {

    /**
     * Action keys compared in handleAction; the recover and delete clicks pass these same fields,
     * so each click's comparison is against its own field.
     */
    public final String actionDelete = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String actionRecover = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ImageView emptyImageView;
    public TextView emptyTextView;
    public TextView descTextView;
    public ViewGroup bottomContainer;
    public RecyclerView recyclerView;
    /**
     * Created only when there are entries; code that reads it with no entries ends by throwing.
     */
    public ItemAdapter<PreviewGroupItem<RecycleBinItem>> adapter;
    /**
     * Ordered by first appearance of each date key, and the same list instance is handed to the
     * adapter on creation and on each updateDataSet.
     */
    public final List<PreviewGroupItem<RecycleBinItem>> groups = new ArrayList();
    /**
     * Assigned only in the non-empty branch of onCreate, so refreshState and onCheckStateClick
     * assume at least one entry existed at start.
     */
    public ThreeStateLargeView checkStateView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recycle_bin);
        // Makes the status bar transparent, so the root view gets top padding equal to the bar's
        // height to keep content below it.
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ViewGroup root_view = findViewById(R.id.root_view);
        StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        root_view.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));


        // Each lookup must find its view; a null result fails the check instead of leaving a null
        // field behind.
        View findViewById = findViewById(R.id.empty_image_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        emptyImageView = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.empty_text_view);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        emptyTextView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.recycle_bin_desc_text_view);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        descTextView = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recyclerView = (RecyclerView) findViewById4;
        View findViewById5 = findViewById(R.id.bottom_container);
        Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        bottomContainer = (ViewGroup) findViewById5;
        // With no entries, only the empty image and text stay visible; the grid, the check-state
        // view and the buttons are never set up.
        if (JunkCleanerHelper.helper.getItems().isEmpty()) {
            ImageView imageView = emptyImageView;
            if (imageView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            imageView.setVisibility(View.VISIBLE);
            TextView textView = emptyTextView;
            if (textView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView.setVisibility(View.VISIBLE);
            TextView textView2 = descTextView;
            if (textView2 == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView2.setVisibility(View.GONE);
            ViewGroup viewGroup = bottomContainer;
            if (viewGroup == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(View.GONE);
        } else {
            // Maps each formatted date string to its group so that entries with the same date join
            // one header.
            HashMap hashMap2 = new HashMap();
            byte element44[] = new byte[]{};
            String f = StringDecoder.decode(element44, new byte[]{});
            Locale locale = Locale.getDefault();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(f, locale);

            // Entries sharing a formatted date go into one group even if they are not adjacent;
            // for example, entries whose dates format as A, B, A give two groups, A holding two
            // items and B holding one.
            for (RecycleBinItemInfo recycleBinItemInfo : JunkCleanerHelper.helper.getItems()) {
                String format = simpleDateFormat.format(Long.valueOf(recycleBinItemInfo.timestamp));
                PreviewGroupItem<RecycleBinItem> previewGroupItem = (PreviewGroupItem<RecycleBinItem>) hashMap2.get(format);
                if (previewGroupItem == null) {
                    Preconditions.checkNotNullExpressionValue(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    GroupRefreshCallback groupRefreshCallback = new GroupRefreshCallback(this);
                    previewGroupItem = new PreviewGroupItem<RecycleBinItem>(format, groupRefreshCallback);
                    // Groups start expanded so their items are visible at once.
                    previewGroupItem.expanded = true;
                    groups.add(previewGroupItem);
                    hashMap2.put(format, previewGroupItem);
                }
                RecycleBinItemModel junkItem = new RecycleBinItemModel(recycleBinItemInfo, 0L, null, 0L, 14);
                ItemRefreshCallback itemRefreshCallback2 = new ItemRefreshCallback(this);
                previewGroupItem.addItem(new RecycleBinItem(this, junkItem, itemRefreshCallback2));
            }
            // Built after all groups are filled, so the adapter starts with the complete list.
            adapter = new ItemAdapter<>(groups, null);
            adapter.initialize();
            SmoothScrollGridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ItemAdapter<PreviewGroupItem<RecycleBinItem>> adapter2 = adapter;
                    if (adapter2 != null) {
                        // A position with a non-null parent item fills the full row of 3 spans;
                        // any other position takes one cell. The adapter field is read when each
                        // span is asked for, not when the lookup is created.
                        return adapter2.getParentItem(position) != null ? 3 : 1;
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            });
            RecyclerView recyclerView2 = recyclerView;
            if (recyclerView2 == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            recyclerView2.setLayoutManager(gridLayoutManager);
            RecyclerView recyclerView3 = recyclerView;
            if (recyclerView3 == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ItemAdapter<PreviewGroupItem<RecycleBinItem>> adapter2 = adapter;
            if (adapter2 != null) {
                recyclerView3.setAdapter(adapter2);
                View findViewById6 = findViewById(R.id.check_state_view);
                Preconditions.checkNotNullExpressionValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                checkStateView = (ThreeStateLargeView) findViewById6;
                // The lambdas go through the static handlers, which take the activity explicitly.
                checkStateView.setOnClickListener(v -> onCheckStateClick(RecycleBinActivity.this, v));
                findViewById(R.id.recover_button).setOnClickListener(v -> onRecoverClick(RecycleBinActivity.this, v));
                findViewById(R.id.delete_button).setOnClickListener(v -> onDeleteClick(RecycleBinActivity.this, v));
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        byte element59[] = new byte[]{};
        StringDecoder.decode(element59, new byte[]{});
        byte element60[] = new byte[]{};
        StringDecoder.decode(element60, new byte[]{});
        if (groups.isEmpty()) {
            byte element61[] = new byte[]{};
            StringDecoder.decode(element61, new byte[]{});
        } else {
            byte element62[] = new byte[]{};
            StringDecoder.decode(element62, new byte[]{});
        }
        // Logged on both paths, after the views are set.
        Analytics.logPageView();
    }

    /**
     * Recomputes the select-all state from the item flags and, once the helper reports no entries,
     * switches to the empty view.
     */
    public final void refreshState() {
        Iterator<PreviewGroupItem<RecycleBinItem>> it = groups.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            it.next().getSelectedSize();
        }
        ThreeStateLargeView threeStateLargeView = checkStateView;
        if (threeStateLargeView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Resulting state: 0 when every item is selected, 1 when none is, 2 when mixed
        Iterator<PreviewGroupItem<RecycleBinItem>> it2 = groups.iterator();
        // allSelected stays 1 until an unselected item is seen; anySelected becomes 1 once a
        // selected item is seen.
        int allSelected = 1;
        int anySelected = 0;
        int i;
        loop2:
        while (true) {
            if (!it2.hasNext()) {
                // With no mixed case found, the state is 0 if all items are selected and 1 if none
                // are. With no items at all, allSelected is still 1, so the state is 0.
                i = allSelected ^ 1;
                break;
            }
            for (RecycleBinItem recycleBinItem : it2.next().items) {
                boolean selected = recycleBinItem.selected;
                // A selected item after an unselected one falls through to state 2. For example,
                // flags [false, true] give allSelected 0 on the first item, then state 2 on the
                // second.
                if (selected) {
                    if (allSelected != 0) {
                        anySelected = 1;
                        continue;
                    }
                } else if (anySelected == 0 || selected) {
                    allSelected = 0;
                    continue;
                }
                // The first mismatch decides the result, so the outer loop stops here.
                i = 2;
                break loop2;
            }
        }
        threeStateLargeView.setState(i);
        // Hides the grid and the bottom bar as well, so the empty image and text are all that is
        // left after the last entry is handled.
        if (JunkCleanerHelper.helper.getItems().isEmpty()) {
            ImageView imageView = emptyImageView;
            if (imageView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            imageView.setVisibility(View.VISIBLE);
            TextView textView = emptyTextView;
            if (textView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView.setVisibility(View.VISIBLE);
            TextView textView2 = descTextView;
            if (textView2 == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView2.setVisibility(View.GONE);
            ViewGroup recyclerView4 = recyclerView;
            if (recyclerView4 == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            recyclerView4.setVisibility(View.GONE);
            ViewGroup viewGroup = bottomContainer;
            if (viewGroup == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(View.GONE);
        }
    }

    // recover tells the two actions apart: their names are hidden, and both read "".
    public final void handleAction(String str, boolean recover) {
        // Collects the info of every handled item so the persisted list can be trimmed in one read
        // and write.
        ArrayList arrayList2 = new ArrayList();
        for (PreviewGroupItem<RecycleBinItem> previewGroupItem : groups) {
            Iterable<RecycleBinItem> items = previewGroupItem.items;
            // Selected items are copied out first, because removing them from
            // previewGroupItem.items while iterating that same list would break the iteration.
            ArrayList<RecycleBinItem> arrayList = new ArrayList<>();
            for (RecycleBinItem next : items) {
                if (next.selected) {
                    arrayList.add(next);
                }
            }
            for (RecycleBinItem recycleBinItem : arrayList) {
                if (!recover && Preconditions.areEqual(str, actionDelete)) {
                    // Deletes the file whose path is held in info.name.
                    new File(recycleBinItem.model.info.name).delete();
                } else if (recover && Preconditions.areEqual(str, actionRecover)) {
                    // Restores the file at info.name to the location held in info.path.
                    FileHelper.restore(new File(recycleBinItem.model.info.name), recycleBinItem.model.info.path);
                }
                // Recorded whichever branch ran, so every selected item leaves the bin list.
                arrayList2.add(recycleBinItem.model.info);
                Preconditions.checkNotNullParameter(recycleBinItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // totalSize drops only when the item was actually in the group, so a repeat
                // removal cannot subtract twice. Groups left empty stay in the list.
                if (previewGroupItem.items.remove(recycleBinItem)) {
                    previewGroupItem.totalSize -= recycleBinItem.size;
                }
            }
        }
        if (JunkCleanerHelper.helper == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(arrayList2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reads the stored bin under storageKey, falling back to an empty RecycleBinInfo when
        // nothing is stored.
        Parcelable parcelable = JunkCleanerHelper.storage.getParcelable(JunkCleanerHelper.storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList()));
        Preconditions.checkNotNull(parcelable);
        RecycleBinInfo recycleBinInfo2 = (RecycleBinInfo) parcelable;
        // removeAll matches entries by equals, so the stored items must compare equal to the infos
        // taken from the models.
        recycleBinInfo2.items.removeAll(arrayList2);
        JunkCleanerHelper.storage.putParcelable(JunkCleanerHelper.storageKey, recycleBinInfo2);
        ItemAdapter<PreviewGroupItem<RecycleBinItem>> adapter = this.adapter;
        if (adapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The adapter is refreshed before refreshState, so the grid and the select-all state both
        // show the reduced groups.
        adapter.updateDataSet((List) this.groups, false);
        refreshState();
    }

    /**
     * Static bridge used by the refresh callbacks and their invoke.
     */
    public static final void onRefresh(RecycleBinActivity recycleBinActivity) {
        recycleBinActivity.refreshState();
    }

    /**
     * Sets every item's selected flag from the current check-state view, then redraws; it does not
     * call refreshState.
     */
    public static final void onCheckStateClick(RecycleBinActivity recycleBinActivity, View view) {
        Preconditions.checkNotNullParameter(recycleBinActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator<PreviewGroupItem<RecycleBinItem>> it = recycleBinActivity.groups.iterator();
        while (it.hasNext()) {
            PreviewGroupItem<RecycleBinItem> previewGroupItem = it.next();
            ThreeStateLargeView check_state_view = recycleBinActivity.checkStateView;
            if (check_state_view == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Every item becomes selected when the view's state is 0 and unselected for any other
            // state. The state is read once per group and is not changed in this loop.
            boolean stateIsDot = check_state_view.getState() == 0 ? true : false;
            Iterator<RecycleBinItem> it2 = previewGroupItem.items.iterator();
            while (it2.hasNext()) {
                it2.next().selected = stateIsDot;
            }
        }
        ItemAdapter<PreviewGroupItem<RecycleBinItem>> adapter = recycleBinActivity.adapter;
        if (adapter != null) {
            // Redraws the grid from the same groups list so the new selection flags appear.
            adapter.updateDataSet((List) recycleBinActivity.groups, false);
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public static final void onRecoverClick(RecycleBinActivity recycleBinActivity, View view) {
        Preconditions.checkNotNullParameter(recycleBinActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag and the action field must agree; handleAction acts on files only when both
        // match recover.
        recycleBinActivity.handleAction(recycleBinActivity.actionRecover, true);
        byte element220[] = new byte[]{};
        // Logged after handleAction returns, so it follows the file work and the storage update.
        Analytics.logEvent(StringDecoder.decode(element220, new byte[]{}));
    }

    public static final void onDeleteClick(RecycleBinActivity recycleBinActivity, View view) {
        Preconditions.checkNotNullParameter(recycleBinActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is false, so handleAction's delete branch is the only one that can touch files.
        recycleBinActivity.handleAction(recycleBinActivity.actionDelete, false);
        byte element227[] = new byte[]{};
        Analytics.logEvent(StringDecoder.decode(element227, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        byte itemId[] = new byte[]{};
        byte element173[] = new byte[]{};
        // Resolves the clicked item's id and finishes the activity on the home or up button.
        if (Strings.getItemId(itemId, element173, menuItem) == android.R.id.home) {
            finish();
        }
        // The event is passed on to the superclass even after finish.
        return super.onOptionsItemSelected(menuItem);
    }
}
