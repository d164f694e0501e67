/*
 * Pager adapter whose pages are ready-made views kept in the host's page array; each page's view
 * is also the key object the pager tracks.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter extends PageAdapter {

    public static final String DEFAULT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});



    @Override
    public boolean isViewFromObject(View view, Object value) {
        Checks.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return view == value;
    }



    @Override
    public int getCount() {
        // Works only in a subclass that is a PagerItemHost; any other subclass throws
        // ClassCastException here and in instantiateItem.
        return ((PagerItemHost) this).host.pageArray.size(); }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {

        Checks.checkNotNullParameter(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object item = ((PagerItemHost) this).host.pageArray.get(pos);
        Checks.checkNotNullExpressionValue(item, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        View view = (View) item;

        // A view that already has a parent is not added again, since addView throws for a child
        // that already has one.
        if(view.getParent() == null) { container.addView(view); }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object value) {

        Checks.checkNotNullParameter(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Checks.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), value);

        // Only a View key is removed; the view stays in the page array, so it can be attached
        // again later.
        if(value instanceof View) { 
            container.removeView((View)value);

        }
    }



}
