package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Snaps a RecyclerView's scrolling to an item: tells how far the target view is from its snapped place.
public abstract class SnapDistanceHelper {
    public RecyclerView recyclerView;

    public abstract int[] calculateDistance(RecyclerView.LayoutManager layoutManager, View targetView);
}
