/*
 * Base ViewPager adapter that leaves the page count, page creation, removal and view matching to
 * subclasses. The update hooks do nothing, and no adapter state is saved or restored.
 */
package nc.renaelcrepus.app.util;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class PageAdapter extends PagerAdapter {

    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void finishUpdate(ViewGroup container) {
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void startUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public int getItemPosition(Object object) {
        // -1 is PagerAdapter.POSITION_UNCHANGED, so ViewPager keeps existing pages where they are
        // after a data change; subclasses must override this for pages to be moved or removed.
        return -1;
    }

    public Parcelable saveState() {
        // Returning null gives ViewPager nothing to save, so restoreState receives no adapter
        // state.
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
