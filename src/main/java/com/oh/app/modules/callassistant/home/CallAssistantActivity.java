/*
 * Runs the call assistant's home screen: a two-page ViewPager with a block list page and a block
 * strategy page, tabs bound to it, an add button and a link to block history. onCreate fills the
 * fragments SparseArray at keys 0 and 1. CallAssistantPagerAdapter reads that array for its page
 * count and its items, so the array must be filled before the adapter is set. A page change
 * listener shows the add container only on page 0 and hides it while the user drags. The add
 * button hands its click to the block list fragment, which shows a popup and is passed the clicked
 * view.
 */
package com.oh.app.modules.callassistant.home;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.BlockListFragment;
import nc.renaelcrepus.app.util.BlockStrategyFragment;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class CallAssistantActivity extends DialogBaseActivity {
   public Button addButton;
   public View adArea;
   public ViewGroup addContainer;
   /**
    * Pages keyed by position: 0 is the block list and 1 is the block strategy. The adapter's count
    * is this array's size, which is 2.
    */
   public final SparseArray<androidx.fragment.app.Fragment> fragments = new SparseArray<>();

   public static final void onAddClicked(BlockListFragment blockListFragment, View view) {
      Checks.checkNotNullParameter(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Checks.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Checks.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Posts to the fragment's handler instead of calling showPopup directly, so the popup opens
      // on a later pass of that handler's message queue, after the click callback has returned.
      blockListFragment.handler.post(() -> BlockListFragment.showPopup(blockListFragment, view));
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_call_assistant_home);
      StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
      statusBarTint.makeStatusBarTransparent();
      statusBarTint.setStatusBarColor(ColorCompat.getColor(this, R.color.primary_green));
      statusBarTint.setStatusBarShadow();
      View rootView = this.findViewById(R.id.root_view);
      // Pads the root view by the status bar height so the content starts below the transparent
      // status bar.
      rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
      this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      // Each view is looked up and null-checked once here. The listeners below read the fields
      // instead of looking the views up again.
      View found = this.findViewById(R.id.add_container);
      Checks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.addContainer = (ViewGroup)found;
      found = this.findViewById(R.id.add_button);
      Checks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.addButton = (Button)found;
      found = this.findViewById(R.id.ad_area);
      Checks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.adArea = found;
      found = this.findViewById(R.id.view_pager);
      Checks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ViewPager pager = (ViewPager)found;
      found = this.findViewById(R.id.tab_layout);
      Checks.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      TabLayout tabLayout = (TabLayout)found;
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Checks.checkNotNullExpressionValue(fragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Reuses a fragment the manager already holds under this tag, and creates a new one only
      // when none is found.
      BlockListFragment blockListFragment = (BlockListFragment)fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (blockListFragment == null) {
         blockListFragment = new BlockListFragment();
      }

      this.fragments.put(0, blockListFragment);
      BlockStrategyFragment blockStrategyFragment = (BlockStrategyFragment)fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.fragments.put(1, blockStrategyFragment == null ? new BlockStrategyFragment() : blockStrategyFragment);
      // The adapter reads fragments on demand, so both entries are put before setAdapter.
      pager.setAdapter(new CallAssistantPagerAdapter(fragmentManager, this));
      // With two pages, a limit of 1 keeps the page not on screen alive while the other is shown.
      pager.setOffscreenPageLimit(1);
      tabLayout.setTabTextColors(ColorCompat.getColor(this, R.color.black_54_transparent), ColorCompat.getColor(this, R.color.primary_green));
      // setupWithViewPager builds one tab per adapter page. The adapter gives no page titles, so
      // the labels are set in the loop below.
      tabLayout.setupWithViewPager(pager);
      pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrollStateChanged(int state) {
            ViewGroup container;
            int visibility;
            // State 1 is SCROLL_STATE_DRAGGING, and the container turns INVISIBLE (4) as soon as a
            // drag starts. State 2, settling, changes nothing.
            if (state != 0) {
               if (state != 1) {
                  return;
               }

               container = CallAssistantActivity.this.addContainer;
               // addContainer is assigned earlier in onCreate, before this listener is registered,
               // so it is non-null by the time any page event arrives.
               if (container == null) {
                  Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }

               visibility = 4;
            } else {
               // only show the add button once scrolling settles on the first page
               if (pager.getCurrentItem() != 0) {
                  return;
               }

               container = CallAssistantActivity.this.addContainer;
               if (container == null) {
                  Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }

               // 0 is View.VISIBLE. If scrolling settles on any other page, the container stays as
               // the drag left it, which is hidden.
               visibility = 0;
            }

            container.setVisibility(visibility);
         }

         @Override
         public void onPageSelected(int position) {
            ViewGroup container;
            int visibility;
            // Also handles selection changes that begin without a drag. For example, selecting
            // page 1 sets the container to INVISIBLE even if no drag started.
            if (position == 0) {
               container = CallAssistantActivity.this.addContainer;
               if (container == null) {
                  Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }

               visibility = 0;
            } else {
               container = CallAssistantActivity.this.addContainer;
               if (container == null) {
                  Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }

               visibility = 4;
            }

            container.setVisibility(visibility);
         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }
      });
      int tabCount = tabLayout.getTabCount();

      // Labels go by index and must match the keys in fragments: tab 0 shows the block list and
      // tab 1 the block strategy.
      for(int index = 0; index < tabCount; ++index) {
         TabLayout.Tab tab = tabLayout.getTabAt(index);
         if (tab != null) {
            switch(index) {
            case 0:
               tab.setText(R.string.call_assistant_black_list);
               break;
            case 1:
               tab.setText(R.string.call_assistant_block_strategy);
            }
         }
      }

      Button button = this.addButton;
      if (button == null) {
         Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // A separate copy is needed because blockListFragment may be reassigned above, and a lambda
      // can capture only effectively final locals.
      BlockListFragment blockList = blockListFragment;
      button.setOnClickListener(it -> onAddClicked(blockList, it));
      this.findViewById(R.id.block_history_label).setOnClickListener(it -> onBlockHistoryClicked(this, it));
      Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   public static final void onBlockHistoryClicked(CallAssistantActivity activity, View view) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Opens the history screen without finishing this one, so Back returns here.
      Intent intent = new Intent(activity, BlockHistoryActivity.class);
      // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
      intent.addFlags(603979776);
      activity.startActivity(intent);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The Up arrow finishes this screen, and super still runs for every item.
      if (Strings.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }
}
