package nc.renaelcrepus.app.util;

import android.view.View;

// The swipe callback of an ItemAdapter: a swiped item whose content moved is reported to the adapter's swipe listener.
public class SwipeHelper implements ItemData.Callback {
    public final Object owner;

    public SwipeHelper(Object owner) {
        this.owner = owner;
    }

    // A view holder whose content view is what moves when swiped.
    public interface Holder {
        View getContentView();
    }
}
