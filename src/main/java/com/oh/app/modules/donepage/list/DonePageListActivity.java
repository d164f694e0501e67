/*
 * Shows a results screen: it picks one header view from the fields of a DoneParam passed in the
 * launching intent, then fills a recycler list with cards selected by a configured list of string
 * keys. onCreate builds the views and parks the content container invisible and shifted down.
 * onWindowFocusChanged animates it into place once. onResume rebuilds the card list each time the
 * screen comes to the foreground, reusing the items list that was handed to the adapter.
 */
package com.oh.app.modules.donepage.list;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.BitmapUtils;
import nc.renaelcrepus.app.util.LaunchStats;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.CleanState;
import nc.renaelcrepus.app.util.CheckStateStore;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.DoneSizeHeaderView;
import nc.renaelcrepus.app.util.ConfigValues;
import nc.renaelcrepus.app.util.DoneTimeHeaderView;
import nc.renaelcrepus.app.util.NetSpeedView;
import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;
import nc.renaelcrepus.app.util.DoneCardItem;
import nc.renaelcrepus.app.util.SpacingItemDecoration;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.StatusBarTint;

public final class DonePageListActivity extends DialogBaseActivity {

    /**
     * onResume clears and refills this same instance, which is the one passed to the adapter in
     * onCreate, rather than assigning a new list.
     */
    public final ArrayList<DoneCardItem> items = new ArrayList<>();
    public String source = "";
    public DonePageUtils.DoneParam doneParam;
    public ItemAdapter<DoneCardItem> adapter;
    /**
     * Set on the first window-focus callback so the entrance animation runs once per activity
     * instance; later focus changes, such as a dialog closing, skip it.
     */
    public boolean animated;

    // View
    public ViewGroup contentContainer;
    public ViewGroup appBarLayout;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_done_page_list);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();

        findViewById(R.id.root_view).setPadding(0,  StatusBarTint.statusBarHeight,0,0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        contentContainer = findViewById(R.id.content_container);
        appBarLayout = findViewById(R.id.app_bar_layout);
        recyclerView = findViewById(R.id.recycler_view);

        // A missing extra falls back to a default DoneParam, so the header code below can read its
        // fields without null checks.
        doneParam = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (doneParam == null) {
            doneParam = new DonePageUtils.DoneParam();
        }

        source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (source == null) {
            source = "";
        }

        toolbar.setTitle(doneParam.title);

        contentContainer.setAlpha(0);
        // Lazily cache the system display density
        if (BitmapUtils.sUnsetAlpha == -1.0F) {
            BitmapUtils.sUnsetAlpha = Resources.getSystem().getDisplayMetrics().density;
        }
        // The offset is 44 dp converted to pixels, for example 132 px at density 3.0; together
        // with the zero alpha above, this is the start state that onWindowFocusChanged animates
        // back to alpha 1 and offset 0.
        contentContainer.setTranslationY(44.0F * BitmapUtils.sUnsetAlpha);

        View headerView;
        // Header choice is ordered: a positive duration wins, then a positive endTime, otherwise
        // the size header. For example, duration 0 and endTime 5 gives the network view, which
        // receives startTime, endTime and extraTime as delay, download and upload values.
        if (doneParam.duration > 0) {
            DoneTimeHeaderView timeHeaderView = new DoneTimeHeaderView(this);
            timeHeaderView.setTitle(doneParam.subtitle);
            timeHeaderView.setTime(doneParam.duration);
            headerView = timeHeaderView;
        } else if (doneParam.endTime > 0) {
            NetSpeedView netHeaderView = new NetSpeedView(this);
            netHeaderView.setNetDelayTime(doneParam.startTime);
            netHeaderView.setNetDownloadSpeed(doneParam.endTime);
            netHeaderView.setNetUploadSpeed(doneParam.extraTime);
            headerView = netHeaderView;
        } else {
            DoneSizeHeaderView headerCard = new DoneSizeHeaderView(this);
            headerCard.setSize(doneParam.id);
            headerCard.setDegree(doneParam.type);
            headerCard.setDesc(doneParam.subtitle);
            headerView = headerCard;
        }
        appBarLayout.addView(headerView);

        adapter = new ItemAdapter<>(items, null);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration());

        Analytics.report();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Captured before clearing so that adapter.update can tell a first fill from a refresh of
        // an already shown list.
        boolean wasEmpty = items.isEmpty();
        items.clear();
        List<?> showingItems = ConfigValues.getList(
                null,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        // A null list leaves the screen with no cards. Non-string entries and keys matching no
        // branch are skipped. Each entry is tested on its own, so a key listed twice yields two
        // cards.
        if (showingItems != null) {
            for (Object entry : showingItems) {
                if (entry instanceof String) {
                    String item = (String) entry;
                    if (item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Card 0 is added only when a particular package appears among the cached
                        // installed package names.
                        if (AppInfoCache.instance.getInstalledPackageNames().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            items.add(new DoneCardItem(this, 0));
                        }
                    } else if (item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Card 1 is shown only while the clean state reports not clean.
                        if (!CleanState.instance.isClean()) {
                            items.add(new DoneCardItem(this, 1));
                        }
                    } else if (item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Card 2 needs at least 120000 ms (two minutes) since the last recorded
                        // launch; for example, a launch 90 seconds ago fails the check and the
                        // card is left out.
                        if (System.currentTimeMillis() - LaunchStats.getLastLaunchTime() >= 2 * 60 * 1000) {
                            items.add(new DoneCardItem(this, 2));
                        }
                    } else if (item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Cards 3 and 5 have no condition and are added whenever their key
                        // appears.
                        items.add(new DoneCardItem(this, 3));
                    } else if (item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Card 4 needs either of the two check-state flags to be set.
                        if (CheckStateStore.isDone() || CheckStateStore.isAllowed()) {
                            items.add(new DoneCardItem(this, 4));
                        }
                    } else if (item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        items.add(new DoneCardItem(this, 5));
                    }
                }
            }
        }
        adapter.update(items, wasEmpty);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (animated) {
            return;
        }
        animated = true;
        final ViewAnimator viewAnimator = ViewAnimatorFactory.create(contentContainer);
        viewAnimator.alpha(1);
        viewAnimator.translationY(0);
        // The control points (0,0) and (0.2,1) give a decelerating curve: the container moves
        // fastest at the start and eases into its final position over 160 ms.
        viewAnimator.interpolator(new PathInterpolator(0, 0, 0.2f, 1));
        viewAnimator.duration(160);
        viewAnimator.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow closes the screen. The call still reaches super, and super's
            // result is what the method returns.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
