/*
 * Forwards each ViewPager page selection to HomeMainView, and when the view holds at least two
 * pages, records a swipe event whenever the selected index differs from the previous one.
 * lastPosition starts at 0 and is updated after every selection, so going from page 0 to 2 takes
 * the forward branch, 2 back to 1 the backward branch, and reselecting the same index records
 * nothing.
 */
package nc.renaelcrepus.app.util;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.main.home.center.HomeMainView;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    public final HomeMainView homeView;
    public int lastPosition;

    /**
     * Scroll offsets and scroll state are not used; only the final selection matters.
     */
    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        HomeMainView.onPageSelected(this.homeView, i);
        // With fewer than two pages nothing is recorded, but lastPosition is still updated below.
        if (this.homeView.pageViews.size() >= 2) {
            if (i > this.lastPosition) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.trackSwipe();
            } else if (i < this.lastPosition) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.trackSwipe();
            }
        }
        this.lastPosition = i;
    }

    public HomePageChangeListener(HomeMainView homeMainView) {
        this.homeView = homeMainView;
    }
}
