/*
 * Reports each page selection of the app manager pager to Analytics, mapping page 0 and page 1 to
 * their own event names; the scroll callbacks do nothing.
 */
package com.oh.app.modules.appmanager;

import androidx.viewpager.widget.ViewPager;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.StringDecoder;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
        String pageTitle;
        switch (position) {
            case 0:
                pageTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                pageTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            // Any other position returns before tracking, so no event is sent for it.
            default:
                return;
        }
        Analytics.trackEvent(pageTitle);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
