/*
 * Lists the installed packages that are not yet in the shared ignored-package set and lets the
 * user select some of them to add. onCreate filters the package names from AppInfoCache against
 * IgnoreListManager.ignoredPackages, wraps each remaining name in a row for the RecyclerView and
 * wires up the add button. Pressing add puts the selected rows' package names into the shared set,
 * saves the whole set through IgnoreListManager.instance.save and closes the screen. The
 * ignore-list screen rebuilds its rows from that same set in its onRestart.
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

import nc.renaelcrepus.app.util.AddToIgnoreItem;
import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.IgnoreListManager;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.ListItemDecoration;
import nc.renaelcrepus.app.util.StatusBarTint;

public final class BoostAddToIgnoreListActivity extends DialogBaseActivity {
  /**
   * Backs the adapter and is also read by the add button and by onDestroy. It is filled once, in
   * onCreate.
   */
  public final List<AddToIgnoreItem> items = new ArrayList<>();
  public ItemAdapter<AddToIgnoreItem> adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_to_boost_ignore_list);

    StatusBarTint tint = StatusBarTint.Companion.with(this);
    tint.makeStatusBarTransparent();
    tint.setStatusBarShadow();
    ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
    // Top padding equal to the status-bar height keeps the content below the status bar, which was
    // made transparent just above.
    rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    // Offer only installed packages that are not ignored yet
    List<String> pkgList = new ArrayList<>();
    for (String packageName : AppInfoCache.instance.getInstalledPackageNames()) {
      if (!IgnoreListManager.ignoredPackages.contains(packageName)) {
        pkgList.add(packageName);
      }
    }
    for (String pkg : pkgList) {
      items.add(new AddToIgnoreItem(this, pkg));
    }

    adapter = new ItemAdapter<>(items, null);
    final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new ListItemDecoration());

    findViewById(R.id.add_button)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            List<AddToIgnoreItem> all = items;
            List<AddToIgnoreItem> selectedItems = new ArrayList<>();
            for (AddToIgnoreItem item : all) {
              // Selection is read from each row's own isSelected flag, which the rows hold.
              if (item.isSelected) {
                selectedItems.add(item);
              }
            }

            for (AddToIgnoreItem item : selectedItems) {
              IgnoreListManager.ignoredPackages.add(item.packageName);
            }
            // Saves the whole set, not only the new entries. Leaving through the up arrow or back
            // finishes without saving anything.
            IgnoreListManager.instance.save(IgnoreListManager.ignoredPackages);
            finish();
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    List<AddToIgnoreItem> items = this.items;
    for (AddToIgnoreItem item : items) {
      // Flags every row item once the activity is being destroyed.
      item.isDestroyed = true;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes the screen, and the event is still passed on to the
    // superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
