package nc.renaelcrepus.app.util;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

// The values a transition captured for one scene, by view and by the view's name, id and item id.
public class ViewValuesMaps {
    public final ArrayMap<View, ViewValues> viewValues = new ArrayMap<>();
    public final ArrayMap<String, View> nameValues = new ArrayMap<>();
    public final SparseArray<View> idValues = new SparseArray<>();
    public final LongSparseArray<View> itemIdValues = new LongSparseArray<>();

    public void clear() {
        viewValues.clear();
        nameValues.clear();
        idValues.clear();
        itemIdValues.clear();
    }
}
