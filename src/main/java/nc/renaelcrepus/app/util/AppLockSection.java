/*
 * A header row of the app lock list that is also the always-expanded parent of its LockAppItem
 * children, which it exposes through getChildCount and getChildren. The owner moves apps between
 * sections with addItem and removeItem. The header shows the title and the number of children.
 * With showHeader false the header's view is hidden, but the section still hands out its children.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

// A titled group of apps on the app lock home list (the locked ones or the others), shown expanded.
public final class AppLockSection extends BaseSelectableItem implements ExpandableParent {
    public final Context context;
    public final String title;
    public final ArrayList<LockAppItem> items = new ArrayList<>();
    // Whether this group holds the locked apps.
    public boolean locked;
    /**
     * Read only at bind: false sets the header view to GONE while the children are still returned
     * by getChildren.
     */
    public boolean showHeader;

    public AppLockSection(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void addItem(LockAppItem item) {
        items.add(item);
    }

    public void removeItem(LockAppItem item) {
        // Removes the first element equal to the item; an item not in the list leaves it
        // unchanged.
        items.remove(item);
    }

    // Loads an item's icon into the app info cache ahead of its binding.
    public static void refresh(LockAppItem item) {
        AppInfoCache.instance.getIcon(item.packageName);
    }

    @Override
    public int getChildCount() {
        return items.size();
    }

    @Override
    public List<LockAppItem> getChildren() {
        return items;
    }

    @Override
    public boolean isExpanded() {
        // Always reports expanded and setExpanded below does nothing, so the children cannot be
        // collapsed.
        return true;
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_app_lock_section;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        HeaderViewHolder header = (HeaderViewHolder) holder;
        header.itemView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        header.titleView.setText(title);
        // The count is the list size at bind time, so after addItem or removeItem the header must
        // be rebound to show the new number.
        header.countView.setText(String.valueOf(items.size()));
    }

    public static final class HeaderViewHolder extends SelectableViewHolder {
        public final TextView titleView;
        public final TextView countView;

        public HeaderViewHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            titleView = view.findViewById(R.id.title_text_view);
            countView = view.findViewById(R.id.count_text_view);
        }
    }
}
