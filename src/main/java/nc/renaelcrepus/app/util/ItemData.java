package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// The swipe state of a RecyclerView: the holders whose swipe animation runs, and the callback told of swipes.
public class ItemData {
    public RecyclerView recyclerView;
    public final List<Holder> items = new ArrayList<>();
    public Callback callback;

    // Told of the swipes of the items.
    public interface Callback {
    }

    // A swiped view holder whose view is animating back or away.
    public static class Holder {
        public final RecyclerView.ViewHolder viewHolder;
        // The view settled where the swipe left it; done once its animation ended.
        public boolean settled;
        public boolean done;

        public Holder(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }
}
