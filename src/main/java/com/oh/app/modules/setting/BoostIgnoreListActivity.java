/*
 * Shows the packages in the shared ignored set, lets the user remove any of them, and opens the
 * add screen. onCreate builds one row per ignored package, gives each row removeListener, and
 * creates the adapter only when the set is non-empty. removeListener takes the package out of the
 * shared set, saves the set, drops the row and switches to the empty-state text once no rows
 * remain. onRestart runs when the user comes back to this screen, for example from the add screen.
 * It rebuilds every row from the set and creates the adapter the first time one is needed.
 */
package com.oh.app.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.BiCallback;
import nc.renaelcrepus.app.util.IgnoreListManager;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.ListItemDecoration;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.VirusIgnoreItem;

public final class BoostIgnoreListActivity extends DialogBaseActivity {
  public RecyclerView recyclerView;
  public TextView emptyDescTextView;
  /**
   * These rows mirror IgnoreListManager.ignoredPackages, and both removeListener and onRestart
   * keep them in step with the set.
   */
  public ArrayList<VirusIgnoreItem> ignoredItems = new ArrayList<>();
  /**
   * Stays null when onCreate finds the set empty, until onRestart creates it.
   */
  public ItemAdapter<VirusIgnoreItem> adapter;
  public final BiCallback<VirusIgnoreItem, String, Unit> removeListener =
      new BiCallback<VirusIgnoreItem, String, Unit>() {
        @Override
        public Unit invoke(final VirusIgnoreItem item, String packageName) {
          IgnoreListManager.ignoredPackages.remove(packageName);
          // The shared set is saved before the row list changes, so the stored state already
          // reflects the removal.
          IgnoreListManager.instance.save(IgnoreListManager.ignoredPackages);
          ignoredItems.remove(item);
          adapter.updateDataSet(ignoredItems, false);
          // Only the switch to the empty state is made here. The switch back to the list happens
          // in onRestart once the set has entries again.
          if (ignoredItems.size() == 0) {
            emptyDescTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
          }
          return Unit.INSTANCE;
        }
      };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_boost_ignore_list);

    StatusBarTint tint = StatusBarTint.Companion.with(this);
    tint.makeStatusBarTransparent();
    tint.setStatusBarShadow();
    ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
    rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    emptyDescTextView = (TextView) findViewById(R.id.ignore_empty_desc_text_view);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    // When the set is empty, no visibility is changed here and no adapter or layout manager is
    // attached.
    if (IgnoreListManager.ignoredPackages.size() != 0) {
      emptyDescTextView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);

      // Row order follows the set's iteration order.
      Iterator<String> iterator = IgnoreListManager.ignoredPackages.iterator();
      while (iterator.hasNext()) {
        String ignoredPackage = iterator.next();
        ignoredItems.add(new VirusIgnoreItem(this, ignoredPackage, removeListener));
      }
      recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
      adapter = new ItemAdapter<>(ignoredItems, null);
      recyclerView.setAdapter(adapter);
      recyclerView.addItemDecoration(new ListItemDecoration());
    }

    findViewById(R.id.add_button)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The add screen writes straight into the shared set, and this screen picks up the
            // change in onRestart.
            startActivity(new Intent(BoostIgnoreListActivity.this, BoostAddToIgnoreListActivity.class));
          }
        });
  }

  @Override
  public void onRestart() {
    super.onRestart();

    if (IgnoreListManager.ignoredPackages.size() != 0) {
      emptyDescTextView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);

      // Cleared first so the rows are rebuilt from the set instead of being added after stale
      // ones. The adapter keeps receiving this same list instance.
      ignoredItems.clear();
      Iterator<String> iterator = IgnoreListManager.ignoredPackages.iterator();
      while (iterator.hasNext()) {
        String ignoredPackage = iterator.next();
        ignoredItems.add(new VirusIgnoreItem(this, ignoredPackage, removeListener));
      }

      // Handles the case where onCreate saw an empty set. For example, the user opens the screen
      // with zero ignored packages, adds two and comes back; this branch then attaches the layout
      // manager and the adapter.
      if (adapter == null) {
        adapter = new ItemAdapter<>(ignoredItems, null);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
      }
      adapter.updateDataSet(ignoredItems, false);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes the screen, and the event still reaches the superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
