package nc.renaelcrepus.app.util;

import com.oh.app.main.home.ant.center.HomeMainView;

// The pages of the ant home's main view (its clean progress page) for its ViewPager.
public final class PagerItemHost extends ViewPagerAdapter {
    public final HomeMainView host;

    public PagerItemHost(HomeMainView host) {
        Checks.checkNotNullParameter(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.host = host;
    }
}
