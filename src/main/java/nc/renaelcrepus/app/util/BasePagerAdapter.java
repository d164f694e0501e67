/*
 * Pager adapter whose pages are views that already exist in the host's pageViews list. It casts
 * itself to HomePagerAdapter to reach that list, so it works only when the runtime object is that
 * subclass. instantiateItem attaches the view at a position and returns it as the page object.
 * destroyItem detaches it again, and isViewFromObject matches by identity because page object and
 * view are the same.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.ViewGroup;

public abstract class BasePagerAdapter extends PageAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Preconditions.checkNotNull(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object page = ((HomePagerAdapter) this).host.pageViews.get(position);
        Preconditions.checkResult(page,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        View child = (View) page;
        // A view that already has a parent is returned without being added, because
        // ViewGroup.addView throws for a child that is still attached elsewhere.
        if (child.getParent() == null) {
            container.addView(child);
        }
        return child;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Preconditions.checkNotNull(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNull(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        // Only View objects are removed; any other object passed in is left alone.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return view == object;
    }

    public static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public int getCount() {
        // The count follows the list size, so adding or removing pages means changing that list.
        return ((HomePagerAdapter) this).host.pageViews.size();
    }
}
