/*
 * Section heading row for a selectable item list. It supplies the head layout, builds a holder
 * that finds the title label, and writes the stored title into that label when bound.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class TitleHeadItem extends BaseSelectableItem {

    public final String title;

    public TitleHeadItem(String title) {
        Preconditions.checkParameterIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity, so two headings with the same title are distinct items; a
        // hashCode taken from the title still agrees with this, since identical objects share a
        // title.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public int getItemLayout() {
        return R.layout.tools_feature_head;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int id, List list) {
        // The cast assumes the holder came from createViewHolder; a holder of any other type
        // throws ClassCastException.
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The payload list is ignored, and every bind rewrites the whole title.
        viewHolder.titleLabel.setText(this.title);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new TitleViewHolder(view, adapter);
    }

    public static final class TitleViewHolder extends BaseViewHolder {
        public final TextView titleLabel;

        public TitleViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The inflated layout must contain a title_label view; the lookup result goes through
            // checkNotNull before it is cast to TextView.
            View findViewById = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(findViewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById;
        }
    }

}
