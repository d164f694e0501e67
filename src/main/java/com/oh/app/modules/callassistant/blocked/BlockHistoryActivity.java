/*
 * Shows the stored blocked-call records in a selectable list grouped under date headers, and
 * deletes the checked ones from both the list and storage. onCreate fills dateHeaders from
 * BlockedCallStore and hands that same list to the adapter. A row click flips the row's blocked
 * flag and calls updateRemoveButton. removeSelected gathers the flagged rows, prunes the headers,
 * refreshes the adapter and writes the reduced BlockedData back to the MmkvStore. dateHeaders is
 * the state all three share, and removeButton must be assigned, as at the end of onCreate, before
 * updateRemoveButton runs.
 */
package com.oh.app.modules.callassistant.blocked;

import android.annotation.SuppressLint;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.BlockedCallStore;
import nc.renaelcrepus.app.util.BlockedHistoryItem;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DateHeader;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;

public final class BlockHistoryActivity extends DialogBaseActivity {

    /**
     * Created in onCreate; the click listener and removeSelected both read rows through it.
     */
    public ItemAdapter<BaseSelectableItem<?>> adapter;
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Header list in first-seen order, given to the adapter as its data set, so changes to it show
     * only after updateDataSet.
     */
    public final ArrayList<DateHeader> dateHeaders = new ArrayList();

    /**
     * Enabled only while at least one row has its blocked flag set.
     */
    public Button removeButton;

    // Removes the checked entries from the list and from the stored history.
    public static final void removeSelected(final BlockHistoryActivity activity, final View view)
    {
        // Collects the underlying BlockedData.Item of each flagged row, so the same records can
        // then be removed from storage.
        ArrayList removedItems = new ArrayList<>();
        ItemAdapter itemAdapter = activity.adapter;
        // Only DateHeader entries are acted on; flagged rows are reached through each header's
        // items list.
        for (BaseSelectableItem listItem : (List<BaseSelectableItem>) itemAdapter.getCurrentItems())
        {
            if (listItem instanceof DateHeader)
            {
                DateHeader header = (DateHeader) listItem;
                // Flagged rows are gathered first and removed afterwards with removeAll, because
                // removing inside the for-each would throw ConcurrentModificationException.
                ArrayList selectedItems = new ArrayList<>();
                for (BlockedHistoryItem historyItem : header.items)
                {
                    if (historyItem.blocked)
                    {
                        selectedItems.add(historyItem);
                    }
                }
                header.items.removeAll(selectedItems);
                for (BlockedHistoryItem historyItem : (ArrayList<BlockedHistoryItem>) selectedItems)
                {
                    removedItems.add(historyItem.item);
                }
            }
        }
        // Drops headers left with no rows so no empty date group stays on screen; Iterator.remove
        // avoids concurrent modification.
        Iterator<DateHeader> iterator = activity.dateHeaders.iterator();
        while (iterator.hasNext())
        {
            DateHeader header = iterator.next();
            if (header.items.isEmpty())
            {
                iterator.remove();
            }
        }
        ItemAdapter itemAdapter1 = activity.adapter;
        itemAdapter1.updateDataSet(activity.dateHeaders, true);
        // Recomputes the button from the rows that remain.
        activity.updateRemoveButton();
        // Skips the storage round trip when nothing was flagged.
        if (!removedItems.isEmpty())
        {
            MmkvStore store = MmkvStore.FACTORY.create(BlockedCallStore.name);
            // Falls back to an empty BlockedData when nothing is stored; removeAll then matches
            // records through Item.equals on number, label and blockedTime, so a freshly read copy
            // still matches the in-memory items.
            Parcelable parcelable = store.getParcelable(BlockedCallStore.key, BlockedData.class, new BlockedData());
            BlockedData blockedData = (BlockedData) parcelable;
            blockedData.items.removeAll(removedItems);
            // Writes the reduced list back under the same key it was read from.
            store.putParcelable(BlockedCallStore.key, blockedData);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_call_assistant_block_history);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        View rootView = this.findViewById(R.id.root_view);
        // Top padding equal to the status bar height keeps content out from under the transparent
        // status bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setToolbar(((Toolbar) this.findViewById(R.id.toolbar)));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null)
        {
            // The up arrow shown here is handled in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // The adapter gets dateHeaders while it is still empty; it is filled below and pushed with
        // updateDataSet.
        ItemAdapter itemAdapter = new ItemAdapter(this.dateHeaders, null);
        this.adapter = itemAdapter;
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setHasFixedSize(true);
        this.adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View itemView, int position) {
                BaseSelectableItem clicked = (BaseSelectableItem) adapter.getItem(position);
                // Header rows consume the click without changing any state.
                if (!(clicked instanceof BlockedHistoryItem)) {
                    return true;
                }
                ((BlockedHistoryItem) clicked).blocked ^= true;
                RecyclerView.Adapter<?> recyclerAdapter = adapter;
                // The flag has just been flipped (false to true or true to false); only this row
                // is redrawn, then the button state is recomputed.
                recyclerAdapter.notifyItemChanged(position, null);
                updateRemoveButton();
                return true;
            }
        });
        // Group the blocked calls under one header per formatted date.
        for (BlockedData.Item item : BlockedCallStore.instance.getItems())
        {
            // Formats the record's blockedTime into the title that decides its group.
            String date = this.dateFormat.format(new Date(item.blockedTime));
            Iterator<DateHeader> iterator = this.dateHeaders.iterator();
            DateHeader header;
            // Linear search for a header with the same title; header ends null when none matches.
            do
            {
                if (!iterator.hasNext())
                {
                    header = null;
                    break;
                }
                header = iterator.next();
            }
            while (!TextUtils.equals(date, header.title));
            // Example: three records whose dates format as A, B, A give two headers, A holding two
            // rows and B one, in that order.
            if (header == null)
            {
                header = new DateHeader(date);
                this.dateHeaders.add(header);
            }
            BlockedHistoryItem blockedHistoryItem = new BlockedHistoryItem(item);
            header.items.add(blockedHistoryItem);
        }
        ItemAdapter itemAdapter1 = this.adapter;
        itemAdapter1.updateDataSet(this.dateHeaders, false);
        Button removeButtonView = (Button) this.findViewById(R.id.remove_button);
        this.removeButton = removeButtonView;
        // The button reference is stored before the listener is attached, since updateRemoveButton
        // dereferences removeButton.
        removeButtonView.setOnClickListener(view -> removeSelected(this, view));
    }

    public final void updateRemoveButton()
    {
        // Stops at the first flagged row: the inner break leaves the row loop, the outer one
        // leaves the header loop.
        boolean anySelected = false;
        for (DateHeader header : this.dateHeaders)
        {
            Iterator<BlockedHistoryItem> iterator = header.items.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().blocked)
                {
                    anySelected = true;
                    break;
                }
            }
            if (anySelected)
            {
                break;
            }
        }
        // Green and enabled when something is flagged; gray with translucent text and disabled
        // otherwise.
        int textColor;
        if (anySelected)
        {
            this.removeButton.setEnabled(true);
            this.removeButton.setBackgroundResource(R.drawable.primary_button_green);
            textColor = R.color.white_color;
        }
        else
        {
            this.removeButton.setEnabled(false);
            this.removeButton.setBackgroundResource(R.drawable.primary_button_gray);
            textColor = R.color.black_36_transparent;
        }
        this.removeButton.setTextColor(ColorCompat.getColor(this, textColor));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem)
    {
        // Finishes on the up arrow but still passes the item to the superclass.
        if (MenuItemHelper.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home)
        {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
