/*
 * Shows one blocked-call record as a selectable row in a RecyclerView list. The constructor
 * formats the record's blocked time into a date string once, so binding only copies stored text
 * into views. onCreateViewHolder builds a BlockedItemViewHolder that looks up the row's four child
 * views. onBindViewHolder fills those views from the record and from the mutable blocked flag,
 * using the layout that getLayoutId names.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.view.ThreeStateView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class BlockedHistoryItem extends BaseSelectableItem {
    /**
     * Mutable flag read only at bind time, so changing it shows nothing until the row is bound
     * again.
     */
    public boolean blocked;
    @SuppressLint("SimpleDateFormat")
    public final String dateText;

    public final BlockedData.Item item;

    public BlockedHistoryItem(BlockedData.Item item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
        // blockedTime is passed to Date as epoch milliseconds. The text is computed once here and
        // stored in a final field, so a later change to the record's time does not reach the row.
        this.dateText = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(this.item.blockedTime));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BlockedItemViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {

        BlockedItemViewHolder itemViewHolder = (BlockedItemViewHolder) holder;
        Preconditions.checkNotNullParameter(itemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // TextUtils.isEmpty treats null and "" alike, so a record without a label shows its number
        // as the title and again as the subtitle.
        itemViewHolder.titleLabel.setText(TextUtils.isEmpty(this.item.label) ? this.item.number : this.item.label);
        itemViewHolder.subtitleLabel.setText(this.item.number);
        itemViewHolder.dateLabel.setText(this.dateText);
        // State 0 when blocked and 1 otherwise; no other state is set from here.
        itemViewHolder.threeStateView.setState(this.blocked != false ? 0 : 1);
    }

    @Override
    public int getLayoutId() {
        return com.oh.app.R.layout.call_assistant_blocked_history_item;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, and hashCode returns one constant for every instance. The two stay
        // consistent, but all items fall into the same hash bucket.
        return this == other;
    }

    @Override
    public int hashCode() {
        return BlockedHistoryItem.class.hashCode();
    }

    public static final class BlockedItemViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final TextView dateLabel;
        public final ThreeStateView threeStateView;

        public BlockedItemViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is null-checked before the cast, so a layout missing one of these ids
            // fails when the holder is created rather than at bind.
            View findViewById = view.findViewById(com.oh.app.R.id.title_label);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById;
            View findViewById2 = view.findViewById(com.oh.app.R.id.subtitle_label);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) findViewById2;
            View findViewById3 = view.findViewById(com.oh.app.R.id.date_label);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateLabel = (TextView) findViewById3;
            View findViewById4 = view.findViewById(com.oh.app.R.id.three_state_view);
            Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) findViewById4;
        }
    }
}
