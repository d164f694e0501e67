/*
 * Binds its own row. It inflates the blacklist row layout and makes a ViewHolder that looks up the
 * title, subtitle and delete views once. On each bind it fills in the texts and wires taps to the
 * item's listener.
 */
package nc.renaelcrepus.app.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

// One number of the call assistant's blacklist: its label and number, a tap calls it, the delete button removes it.
public final class BlockItem extends BaseSelectableItem<RecyclerView.ViewHolder> {
    public interface Listener {
        void onItemDelete(BlockItem blockItem);

        void onItemClick(BlockItem blockItem);
    }

    public final String label;
    public final String number;
    public Listener listener;

    public BlockItem(String label, String number) {
        this.label = label;
        this.number = number;
    }

    @Override
    public int getLayoutId() {
        return R.layout.call_assistant_block_list_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null or empty label shows the number as the title, so the number then appears twice.
        viewHolder.titleView.setText(TextUtils.isEmpty(label) ? number : label);
        viewHolder.subtitleView.setText(number);
        // This replaces the click listener that BaseViewHolder put on the same view, so taps go to
        // this item's listener rather than to the adapter's onItemClick. The listener is read at
        // tap time, so one set after binding still works.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(this);
            }
        });
        viewHolder.deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemDelete(this);
            }
        });
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;
        public final View deleteView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            titleView = view.findViewById(R.id.title_label);
            subtitleView = view.findViewById(R.id.subtitle_label);
            deleteView = view.findViewById(R.id.delete_button);
        }
    }
}
