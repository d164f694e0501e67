package nc.renaelcrepus.app.util;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.main.home.ant.center.HomeMainView;

/** Moves the page dots of the ant home's main view to the page shown. */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeMainView homeView;

    public PageChangeListener(HomeMainView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        HomeMainView.onPageSelected(homeView, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
