/*
 * Groups four view lookups: a ViewInfo per view, views by int id, views by string tag, and a
 * HolderPool of views created with 10.
 */
package nc.renaelcrepus.app.util;

import androidx.collection.ArrayMap;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {
    public final ArrayMap<View, ViewInfo> viewHolders = new ArrayMap<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final HolderPool<View> recycledViews = new HolderPool<>(10);
    public final ArrayMap<String, View> viewsByTag = new ArrayMap<>();
}
