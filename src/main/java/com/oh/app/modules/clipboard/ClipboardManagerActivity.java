/*
 * Shows the stored clipboard entries as a selectable list and lets the user delete the selected
 * ones, or shows an agree prompt first when ResultTracker reports no agreement. onCreate binds the
 * views and wires the bottom button. onStart either builds the list through refreshList or
 * switches the screen to the prompt, and gaining window focus registers a ResultTracker change
 * listener that rebuilds the list. Every row shares the onSelectionChanged and onItemClick
 * callbacks, which work with the header to keep the selected flags, the header state and the
 * bottom button's positive look in step. The bottom button serves both actions, and its current
 * text decides whether a click records agreement or removes the selected entries.
 */
package com.oh.app.modules.clipboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.ClipboardItem;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.Function0;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.ListUtils;
import nc.renaelcrepus.app.util.ReadOnlyList;
import nc.renaelcrepus.app.util.ResultTracker;
import nc.renaelcrepus.app.util.SelectionHeaderItem;
import nc.renaelcrepus.app.util.SpaceItemDecoration;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;
import nc.renaelcrepus.app.util.StatusBarTint;

public final class ClipboardManagerActivity extends DialogBaseActivity {
  /**
   * Null until refreshList runs. The selection callbacks and onCleanClick iterate it, so they
   * depend on a refresh having filled it first. Each refresh replaces it with a new list.
   */
  public List<ClipboardItem> items;
  public RecyclerView recyclerView;
  public TextView descLabel;
  public ViewGroup descLayout;
  public BottomButtonLayout bottomButtonLayout;
  public ItemAdapter<BaseSelectableItem<?>> adapter;
  /**
   * Backing list for the adapter: the selection header at index 0, followed by every entry of
   * items. It is cleared and refilled on each non-empty refresh.
   */
  public final List<BaseSelectableItem<?>> adapterItems = new ArrayList<>();
  /**
   * Created with no looper argument, so it posts to the looper of the thread that builds the
   * activity; the delayed done-page callback runs there.
   */
  public final Handler handler = new Handler();

  /**
   * Header row callback: a state of 0 selects every entry and gives the button its positive look,
   * and any other value clears every selection and turns that look off. The adapter is still null
   * before the first non-empty refresh, hence the null check.
   */
  public SelectionHeaderItem selectionHeader = new SelectionHeaderItem(new ValueTransform<Integer, Unit>() {
    @Override
    public Unit apply(Integer state) {
      if (state.intValue() == 0) {
        for (ClipboardItem item : items) {
          item.selected = true;
        }
        bottomButtonLayout.setPositive(true);
      } else {
        for (ClipboardItem item : items) {
          item.selected = false;
        }
        bottomButtonLayout.setPositive(false);
      }
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
      return Unit.INSTANCE;
    }
  });

  /**
   * Recomputes the header state from the number of selected entries: none gives 1, some but not
   * all gives 2, and all gives 0. For example, 2 of 5 selected sets state 2 and a positive button.
   * Returns null instead of Unit when no adapter exists yet.
   */
  public final Function0<Unit> onSelectionChanged = new Function0<Unit>() {
    @Override
    public Unit invoke() {
      final List<ClipboardItem> selectedItems = new ArrayList<>();
      for (ClipboardItem item : items) {
        if (item.selected) {
          selectedItems.add(item);
        }
      }
      final int selected = selectedItems.size();
      if (selected != 0) {
        if (selected >= 1 && selected < items.size()) {
          selectionHeader.state = 2;
          bottomButtonLayout.setPositive(true);
        } else {
          if (selected == items.size()) {
            selectionHeader.state = 0;
            bottomButtonLayout.setPositive(true);
          }
        }
      } else {
        selectionHeader.state = 1;
        bottomButtonLayout.setPositive(false);
      }
      Unit result = null;
      if (adapter != null) {
        adapter.notifyDataSetChanged();
        result = Unit.INSTANCE;
      }
      return result;
    }
  };

  /**
   * Opens ClipboardContentActivity for the tapped row and passes that row's info object as an
   * intent extra.
   */
  public final ValueTransform<ClipboardItem, Unit> onItemClick = new ValueTransform<ClipboardItem, Unit>() {
    @Override
    public Unit apply(ClipboardItem clipboardItem) {
      Preconditions.checkNotNullParameter(clipboardItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
      final Intent intent = new Intent(ClipboardManagerActivity.this, ClipboardContentActivity.class);
      intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), clipboardItem.info);
      startActivity(intent);
      return Unit.INSTANCE;
    }
  };

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_clipboard_detail);
    final StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
    statusBarTint.makeStatusBarTransparent();
    statusBarTint.setStatusBarShadow();
    // The status-bar-height top padding keeps the content below the status bar, which was made
    // transparent just above.
    final ViewGroup rootView = (ViewGroup) this.findViewById(R.id.root_view);
    rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
    this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
    final View descLabelView = this.findViewById(R.id.desc_label);
    Preconditions.checkNotNull(descLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.descLabel = (TextView) descLabelView;
    final View descLayoutView = this.findViewById(R.id.desc_layout);
    Preconditions.checkNotNull(descLayoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.descLayout = (ViewGroup) descLayoutView;
    final View recyclerViewView = this.findViewById(R.id.recycler_view);
    Preconditions.checkNotNull(recyclerViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.recyclerView = (RecyclerView) recyclerViewView;
    final RecyclerView recyclerView = this.recyclerView;
    if (recyclerView == null) {
      Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
    final RecyclerView recyclerView2 = this.recyclerView;
    if (recyclerView2 == null) {
      Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    recyclerView2.addItemDecoration(new SpaceItemDecoration());
    final View bottomButtonView = this.findViewById(R.id.bottom_button_layout);
    Preconditions.checkNotNull(bottomButtonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.bottomButtonLayout = (BottomButtonLayout) bottomButtonView;
    final BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
    if (bottomButtonLayout == null) {
      Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    // The button starts without its positive look until a refresh, the header or a selection
    // change sets it.
    bottomButtonLayout.setPositive(false);
    final BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
    if (bottomButtonLayout2 == null) {
      Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    // One listener serves both the agree action and the clean action; onCleanClick tells them
    // apart by the button's text.
    bottomButtonLayout2.getFlashButton().setOnClickListener(clickedView -> onCleanClick(this, clickedView));
    Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }
  
  /**
   * Rebuilds the rows from ResultTracker's current data and treats a null list as empty. A
   * non-empty result shows the list with the clean label, a new adapter, header state 1 and a
   * button without its positive look. An empty result hides the list and the button and shows the
   * empty message.
   */
  public final void refreshList() {
    List<ClipboardItemInfo> list = ResultTracker.INSTANCE.getData().items;
    if (list == null) {
      list = new ArrayList<>();
    }
    final ArrayList<ClipboardItem> newItems = new ArrayList<>(ArrayUtils.collectionSizeOrDefault(list, 10));
    for (final ClipboardItemInfo item : list) {
      // Each row gets the same two shared callbacks, so a selection change or a tap on any row
      // goes through the handlers above.
      newItems.add(new ClipboardItem(item, onSelectionChanged, onItemClick));
    }
    Preconditions.checkNotNullParameter(newItems, "<this>");
    this.items = ListUtils.toArrayList(new ReadOnlyList<>(newItems));
    if (!this.items.isEmpty()) {
      final ViewGroup descLayout = this.descLayout;
      if (descLayout == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      // 8 and 0 are View.GONE and View.VISIBLE, so the description area is removed from layout
      // while the list is shown.
      descLayout.setVisibility(8);
      final ViewGroup recyclerView = this.recyclerView;
      if (recyclerView == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      recyclerView.setVisibility(0);
      final BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
      if (bottomButtonLayout == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      bottomButtonLayout.getFlashButton().setText(this.getString(R.string.clean_up_immediately));
      final BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
      if (bottomButtonLayout2 == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      bottomButtonLayout2.setPositive(false);
      final FrameLayout bottomButtonLayout3 = this.bottomButtonLayout;
      if (bottomButtonLayout3 == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      bottomButtonLayout3.setVisibility(0);
      // The header is added first so it sits at adapter position 0, above the rows.
      this.adapterItems.clear();
      this.selectionHeader.state = 1;
      this.adapterItems.add(this.selectionHeader);
      final List<BaseSelectableItem<?>> adapterItems = this.adapterItems;
      final List<ClipboardItem> items = this.items;
      if (items == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      adapterItems.addAll(items);
      // The rows are new ClipboardItem objects, so their selected flags come from construction,
      // not from the previous list. A new adapter is attached on every refresh.
      this.adapter = new ItemAdapter<>(this.adapterItems, null);
      final RecyclerView recyclerView2 = this.recyclerView;
      if (recyclerView2 == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      recyclerView2.setAdapter(this.adapter);
    }
    else {
      final FrameLayout bottomButtonLayout4 = this.bottomButtonLayout;
      if (bottomButtonLayout4 == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      bottomButtonLayout4.setVisibility(8);
      final ViewGroup recyclerView3 = this.recyclerView;
      if (recyclerView3 == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      recyclerView3.setVisibility(8);
      final TextView descLabel = this.descLabel;
      if (descLabel == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      descLabel.setText(this.getString(R.string.clipboard_empty));
      final ViewGroup descLayout2 = this.descLayout;
      if (descLayout2 == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      descLayout2.setVisibility(0);
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_clipboard, menu);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(final MenuItem menuItem) {
    switch (Strings.getMenuId(new byte[]{}, new byte[]{}, menuItem)) {
      default: {
        break;
      }
      case 16908332: {
        this.finish();
        break;
      }
      case R.id.setting_clipboard_manager: {
        this.startActivity(new Intent(this, ClipboardSettingActivity.class));
        break;
      }
    }
    // The superclass still receives every item, including the ones handled above.
    return super.onOptionsItemSelected(menuItem);
  }
  
  /**
   * Runs on every return to the screen, so once agreement exists the list is rebuilt from
   * ResultTracker each time the activity becomes visible. Without agreement, the list is hidden
   * and the button, given the agree text and its positive look, becomes the way in.
   */
  @Override
  public void onStart() {
    super.onStart();
    if (ResultTracker.INSTANCE.isAgreed()) {
      this.refreshList();
    }
    else {
      final ViewGroup recyclerView = this.recyclerView;
      if (recyclerView == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      recyclerView.setVisibility(8);
      final BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
      if (bottomButtonLayout == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      // onCleanClick compares the button text against this string to choose the agree path.
      bottomButtonLayout.getFlashButton().setText(this.getString(R.string.agree));
      final BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
      if (bottomButtonLayout2 == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      bottomButtonLayout2.setPositive(true);
      final FrameLayout bottomButtonLayout3 = this.bottomButtonLayout;
      if (bottomButtonLayout3 == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      bottomButtonLayout3.setVisibility(0);
      final TextView descLabel = this.descLabel;
      if (descLabel == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      descLabel.setText(this.getString(R.string.clipboard_manager_is_not_open));
      final ViewGroup descLayout = this.descLayout;
      if (descLayout == null) {
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      descLayout.setVisibility(0);
    }
  }
  
  /**
   * On each gain of focus, registers a ResultTracker change listener that rebuilds the list
   * through reloadItems.
   */
  @Override
  public void onWindowFocusChanged(final boolean hasFocus) {
    if (hasFocus) {
      ResultTracker.INSTANCE.addOnChangeListener(() -> {
        reloadItems(this);
        return Unit.INSTANCE;
      });
    }
  }
  
  /**
   * Handles the bottom button. When its text equals the agree string, it stores the agreement flag
   * and builds the list. Otherwise it removes every selected entry from ResultTracker, animates
   * each row off to the left, and schedules the done page. Calls throwNpe if the button or items
   * is still null.
   */
  public static final void onCleanClick(final ClipboardManagerActivity activity, final View view) {
    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    final BottomButtonLayout bottomButtonLayout = activity.bottomButtonLayout;
    if (bottomButtonLayout != null) {
      if (Preconditions.areEqual(bottomButtonLayout.getFlashButton().getText(), activity.getString(R.string.agree))) {
        // The agreement is written under agreedKey before refreshList reads ResultTracker's data.
        ResultTracker.preferences.putBoolean(ResultTracker.agreedKey, true);
        activity.refreshList();
      }
      else {
        int index = 0;
        final List<ClipboardItem> items = activity.items;
        if (items == null) {
          Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
          throw null;
        }
        final List<ClipboardItem> list = new ArrayList<>();
        for (final ClipboardItem next : items) {
          if (next.selected) {
            list.add(next);
          }
        }
        long duration = 0L;
        long delay = 0L;
        // Slide selected rows out one after another, each shorter and sooner than the last
        for (final ClipboardItem item : list) {
          // Worked numbers: rows 0 to 4 get durations 600, 460, 320, 180 and 100 (the floor
          // applies, since 40 is below it), and start delays 180, 360, 540, 620 and 700.
          duration = 600L - index * 140L;
          if (duration <= 100L) {
            duration = 100L;
          }
          final long nextDelay = delay + ((index < 3) ? 180 : 80);
          // A row without a bound view holder skips the animation but is still removed from
          // ResultTracker below.
          final RecyclerView.ViewHolder viewHolder = item.viewHolder;
          if (viewHolder != null) {
            final ViewAnimator animate = ViewAnimatorFactory.animate(viewHolder.itemView);
            // Moving the row left by its full width takes it off screen.
            animate.translationX(-(float) viewHolder.itemView.getWidth());
            animate.duration(duration);
            animate.startDelay(nextDelay);
            animate.interpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            animate.start();
          }
          ResultTracker.INSTANCE.remove(item.info);
          // When the removed entry's content matches the current clipboard text, ResultTracker is
          // refreshed as well.
          if (Preconditions.areEqual(item.info.content, ResultTracker.INSTANCE.getClipboardText())) {
            ResultTracker.INSTANCE.refresh();
          }
          ++index;
          delay = nextDelay;
        }
        // The wait is the last row's start delay plus its duration, for example 700 + 100 = 800 ms
        // for five rows. With nothing selected, both values stay 0 and the done page is posted at
        // once.
        activity.handler.postDelayed(() -> showDonePage(activity), duration + delay);
      }
    }
    else {
      Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    // Reached on both the agree path and the delete path.
    Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }
  
  /**
   * Does nothing if the activity is already finishing, because the delayed post can arrive after
   * that. Otherwise it launches the pre-done page titled with the clipboard manager string, then
   * finishes this activity only if items, as last built by refreshList, is empty.
   */
  public static final void showDonePage(final ClipboardManagerActivity activity) {
    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (activity.isFinishing()) {
      return;
    }
    final DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
    final String string = activity.getString(R.string.clipboard_manager);
    Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
    doneParam.withTitle(string);
    final String deleted = activity.getString(R.string.deleted);
    Strings.appendText(new byte[]{}, new byte[]{}, deleted, doneParam, deleted);
    DonePageUtils.INSTANCE.launchPreDonePage(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
    final List<ClipboardItem> items = activity.items;
    if (items == null) {
      Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    if (items.isEmpty()) {
      activity.finish();
    }
  }
  
  /**
   * Static bridge used by the focus listener; it calls refreshList on the given activity.
   */
  public static final void reloadItems(final ClipboardManagerActivity clipboardManagerActivity) {
    clipboardManagerActivity.refreshList();
  }
}
