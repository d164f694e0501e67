package nc.renaelcrepus.app.util;

import com.oh.app.main.home.center.HomeMainView;

// The pages of the home's main view for its ViewPager.
public final class HomePagerAdapter extends BasePagerAdapter {
    public final HomeMainView host;

    public HomePagerAdapter(HomeMainView host) {
        Preconditions.checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.host = host;
    }
}
