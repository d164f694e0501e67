/*
 * Groups blocked-call rows by date for an expandable list. The header binds only its title and
 * starts expanded. It hands its items list to the adapter as its children, so the adapter can show
 * or hide the rows under it.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** A date row of the blocked-calls history; the calls blocked on that date are shown under it. */
public final class DateHeader extends BaseSelectableItem implements ExpandableParent {
    public final String title;
    /**
     * Filled by callers after construction. getChildren returns this same list, not a copy, so
     * adding to it changes the children the adapter sees.
     */
    public final List<BlockedHistoryItem> items = new ArrayList<>();

    public DateHeader(String title) {
        this.title = title;
        // Starts expanded, so the calls under each date are visible when the list first shows.
        this.expanded = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.call_assistant_blocked_history_date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((ViewHolder) holder).titleView.setText(title);
    }

    @Override
    public int getChildCount() {
        return items.size();
    }

    @Override
    public List<BlockedHistoryItem> getChildren() {
        return items;
    }

    public static final class ViewHolder extends SelectableViewHolder {
        public final TextView titleView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            titleView = view.findViewById(R.id.title_label);
        }
    }
}
