/*
 * Keeps the main screen's tab strip in step with its ViewPager. While a page is dragged, the
 * current tab and the next one cross-fade by the scroll offset. When the pager settles, the
 * selected state moves to the new tab. Each page selection notifies that page's fragment and logs
 * an analytics event. The activity's unusedCounter field is the shared record of the last settled
 * page.
 */
package nc.renaelcrepus.app.util;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.main.MainActivity;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  public final MainActivity activity;

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Once the pager settles on another page, move the selected state to its tab
    if (positionOffset == 0f && position != activity.unusedCounter) {
      // The old tab is found through the counter before the else branch below overwrites the
      // counter with position.
      TabItemView view = (TabItemView) activity.tabLayout.getTabAt(activity.unusedCounter).getCustomView();
      view.setUserSelected(false);

      TabItemView view1 = (TabItemView) activity.tabLayout.getTabAt(position).getCustomView();
      view1.setUserSelected(true);
    }

    // While dragging away from the current page, cross-fade its tab into the next one
    if (positionOffset != 0f && position == activity.unusedCounter && positionOffset < 1f) {
      TabItemView view = (TabItemView) activity.tabLayout.getTabAt(position).getCustomView();
      // At offset 0.3 the current tab gets alpha 0.7 and the next tab gets 0.3.
      view.setFillAlpha((float) 1 - positionOffset);

      // Only four tabs are expected, so the last tab has no neighbour to fade in.
      if (position + 1 < 4) {
        TabItemView view1 = (TabItemView) activity.tabLayout.getTabAt(position + 1).getCustomView();
        view1.setFillAlpha(positionOffset);
      }
    } else {
      // Runs on settle and on any scroll whose position differs from the counter.
      activity.unusedCounter = position;
    }
  }

  @Override
  public void onPageSelected(int position) {
    androidx.fragment.app.Fragment fragment = this.activity.fragments.get(position);
    // Fragments that do not implement CompletionCallback get no notice.
    if (fragment instanceof CompletionCallback) {
      ((CompletionCallback) fragment).onDone();
    }

    switch (position) {
      // Positions 0 to 2 each log their own event; higher positions log nothing.
      case 0:
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        break;
      case 1:
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        break;
      case 2:
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  public TabPageChangeListener(MainActivity activity) {
    this.activity = activity;
  }
}
