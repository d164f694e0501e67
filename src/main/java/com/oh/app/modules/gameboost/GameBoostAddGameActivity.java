/*
 * Lists every launchable app, sorted by GameSortComparator against the saved game entries from
 * ProcessHelper. Each app is shown as an AppItem flagged by whether it is already one of those
 * entries. The list is built once in onCreate and handed to a RecyclerView. The toolbar home
 * button closes the screen.
 */
package com.oh.app.modules.gameboost;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.AppItem;
import nc.renaelcrepus.app.util.CollectionUtils;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.ListUtils;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.ProcessHelper;
import nc.renaelcrepus.app.util.StatusBarTint;

public final class GameBoostAddGameActivity extends DialogBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_boost_add_game);
		StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
		statusBarTint.makeStatusBarTransparent();
		statusBarTint.setStatusBarShadow();
		((ViewGroup) findViewById(R.id.root_view))
			.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
		setSupportActionBar(findViewById(R.id.toolbar));

		// gameList both ranks apps in the sort and sets each item's flag, so the order and the
		// flags come from the same snapshot.
		List<String> gameList = ProcessHelper.INSTANCE.getEntries();
		GameSortComparator comparator = new GameSortComparator(gameList);
		Iterable asd = AppInfoCache.instance.getLaunchablePackageNames();
		Iterable sortedAppLabels = ListUtils.sorted(asd, comparator);
		// The initial capacity is sized from the sorted sequence, with 10 passed as the helper's
		// default.
		ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(sortedAppLabels, 10));
		Iterator iterator = sortedAppLabels.iterator();
		while (iterator.hasNext()) {
			String apk = (String) iterator.next();
			// The flag is true when the package name is in gameList, e.g. a launchable app that
			// was already added as a game.
			list.add(new AppItem(apk, gameList.contains(apk)));
		}
		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setAdapter(new ItemAdapter<>(list, null));
		SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item)) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
