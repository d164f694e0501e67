/*
 * Binds one clipboard record to a recycled list row, showing its text, its formatted time and a
 * check box. Tapping the row hands the item to onClick. Tapping the box flips the item's selected
 * flag, redraws the box and calls onSelectionChanged. The selection is kept on the item rather
 * than on the holder, so it survives when rows are recycled.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.view.ThreeStateView;

import java.util.List;

// One recorded clipboard text in the clipboard manager's list: tapping it opens it, its check box selects it.
public final class ClipboardItem extends BaseSelectableItem<RecyclerView.ViewHolder> {
    public final ClipboardItemInfo info;
    public final Function0<Unit> onSelectionChanged;
    public final ValueTransform<ClipboardItem, Unit> onClick;
    /**
     * This is the only selection state; each bind reads it back into the check box.
     */
    public boolean selected;
    // the holder last bound to this item (its view slides out when the item is deleted)
    public RecyclerView.ViewHolder viewHolder;

    public ClipboardItem(ClipboardItemInfo info, Function0<Unit> onSelectionChanged, ValueTransform<ClipboardItem, Unit> onClick) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.info = info;
        this.onSelectionChanged = onSelectionChanged;
        this.onClick = onClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_clipboard;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        viewHolder = holder;
        ViewHolder itemHolder = (ViewHolder) holder;
        // A reused row may still be shifted sideways by a slide-out, so its offset is reset before
        // it is shown again.
        itemHolder.itemView.setTranslationX(0f);
        itemHolder.contentView.setText(info.content);
        itemHolder.timeView.setText(ResultTracker.INSTANCE.formatTime(info.timestamp));
        // In this list, state 0 draws the box checked and state 1 draws it unchecked.
        itemHolder.checkView.setState(selected ? 0 : 1);
        // The listeners are replaced on every bind, so a recycled holder always acts on the item
        // it now shows.
        itemHolder.checkView.setOnClickListener(v -> {
            selected = !selected;
            itemHolder.checkView.setState(selected ? 0 : 1);
            // The owner is told only after the flag has flipped, so it reads the new value.
            onSelectionChanged.invoke();
        });
        itemHolder.itemView.setOnClickListener(v -> onClick.apply(this));
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView contentView;
        public final TextView timeView;
        public final ThreeStateView checkView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            contentView = view.findViewById(R.id.content_label);
            timeView = view.findViewById(R.id.time_label);
            checkView = view.findViewById(R.id.three_state_view);
        }
    }
}
