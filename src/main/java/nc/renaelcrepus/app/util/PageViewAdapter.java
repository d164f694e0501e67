/*
 * Adapts a caller-owned list of already built views to a PagerAdapter. The page at each position
 * is the view itself: it is added to the pager's container when instantiated and removed when
 * destroyed.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

// Shows a fixed list of views as the pages of a ViewPager.
public final class PageViewAdapter extends PagerAdapter {
    public final List<View> pages;

    public PageViewAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as its key object, so an identity comparison is enough
        // here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
