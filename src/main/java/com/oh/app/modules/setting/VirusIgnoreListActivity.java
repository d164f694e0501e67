/*
 * Lists the virus names from ClipboardHelper.getIgnoredViruses, one removable item each, in a
 * RecyclerView. Removing an item takes it out of the adapter, the local list and the stored ignore
 * list, then shows the empty text when none remain. If the list is empty from the start, only the
 * empty text is shown and no adapter is created.
 */
package com.oh.app.modules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.ClipboardHelper;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.ItemSpacingDecoration;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.VirusIgnoreItem;

public final class VirusIgnoreListActivity extends DialogBaseActivity {
    /**
     * Holds the items passed to the adapter; the removal callback keeps it in step so that its
     * isEmpty check is correct.
     */
    public final List<BaseSelectableItem<?>> ignoredItems = new ArrayList<>();
    /**
     * Left null when there were no ignored viruses at start. The callbacks read it only when an
     * item is removed, and items exist only after it has been assigned.
     */
    public ItemAdapter<BaseSelectableItem<?>> ignoreAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_virus_ignore_list);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        // Keep the content below the transparent status bar.
        ViewGroup rootView = findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        final View emptyText = findViewById(R.id.empty_text);

        for (final String virus : ClipboardHelper.getIgnoredViruses()) {
            ignoredItems.add(new VirusIgnoreItem(this, virus, (__, name) -> {
                // The position is looked up from the item each time, because earlier removals
                // shift the positions of the items after them.
                ignoreAdapter.removeItem(ignoreAdapter.getGlobalPositionOf(__));
                ignoredItems.remove(__);
                ClipboardHelper.removeIgnoredVirus(name);
                if (ignoredItems.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                }
                // The callback's type expects Unit as its return value.
                return Unit.INSTANCE;
            }));
        }
        // With no items, the recycler view gets no layout manager, adapter or decoration.
        if (ignoredItems.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            ignoreAdapter = new ItemAdapter<>(ignoredItems, null);
            final RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
            recyclerView.setAdapter(ignoreAdapter);
            recyclerView.addItemDecoration(new ItemSpacingDecoration());
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Same home-arrow check as the other setting screens.
        if (MenuItemHelper.getCheckedItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
