/*
 * A list header row that shows one title and also holds PhotoItemBinder children added through
 * addSubItem. It creates a TitleViewHolder for its layout and binds the title into that holder's
 * label. It always reports itself as expanded and ignores setExpanded.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class PhotoManagerHeaderItem extends BaseListItem implements AdapterItem, ExpandableParent {
    public final String title;
    public final ArrayList<PhotoItemBinder> subItems;
    
    @Override
    public int getLayoutRes() {
        return R.layout.photo_manager_head_item;
    }
    
    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The holder must be the TitleViewHolder made by createViewHolder, or the cast below
        // fails.
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TitleViewHolder) holder).titleLabel.setText(this.title);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new TitleViewHolder(view, itemAdapter);
    }
    
    public PhotoManagerHeaderItem(Context context, String title) {
        // The context is only checked for null and is not kept.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.subItems = new ArrayList<>();
    }
    
    @Override
    public boolean equals(Object other) {
        // Equality is identity and every instance shares one hash code, so in hash-based
        // collections all headers collide and are told apart only by reference.
        return this == other;
    }
    
    @Override
    public int hashCode() {
        return PhotoManagerHeaderItem.class.hashCode();
    }
    
    @Override
    public List<PhotoItemBinder> getChildren() {
        // Returns the live list, so items added later through addSubItem are visible to anyone
        // holding it.
        return this.subItems;
    }
    
    @Override
    public int getChildCount() {
        return 0;
    }
    
    @Override
    public boolean isExpanded() {
        return true;
    }
    
    @Override
    public void setExpanded(boolean expanded) {
    }
    
    public final void addSubItem(PhotoItemBinder album) {
        Preconditions.checkNotNull(album, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subItems.add(album);
    }

    public static final class TitleViewHolder extends SelectableViewHolder {
        public final TextView titleLabel;
        
        public TitleViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter);
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The layout must contain a view with id title_label, and that view must be a
            // TextView.
            View view = itemView.findViewById(R.id.title_label);
            Preconditions.checkValueNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) view;
        }
    }
}
