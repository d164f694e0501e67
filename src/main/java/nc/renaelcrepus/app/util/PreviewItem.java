/*
 * One grid cell bound to a record: onBindViewHolder loads the file's thumbnail into the image view
 * with Glide and sets the check view from the item's selected field. A thumbnail tap passes the
 * record to onHighlight. A check tap flips selected, refreshes the adapter's helper and then calls
 * onClick. Both callbacks may be null; RecycleBinItem passes null for onHighlight.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.io.File;
import java.util.List;

/** One file of a preview grid: its thumbnail and a check box; a tap on the thumbnail opens it. */
public class PreviewItem<T extends RecordBase> extends BaseSelectableItem {
    public final T record;
    /** Told when the item's selection changes. */
    public final Function0<Unit> onClick;
    /** Told the record when its thumbnail is tapped. */
    public final ValueTransform<? super RecordBase, Unit> onHighlight;
    public final long size;
    public boolean selected;

    public PreviewItem(T record, Function0<Unit> onClick, ValueTransform<? super RecordBase, Unit> onHighlight) {
        this.record = record;
        this.onClick = onClick;
        this.onHighlight = onHighlight;
        // Read once, here, from the file on disk, so the size does not follow later changes to the
        // file.
        this.size = new File(record.getPath()).length();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_preview_photo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(viewHolder.imageView).load(new File(record.getPath())).centerCrop().into(viewHolder.imageView);
        // Check state 0 marks a selected item and 1 an unselected one.
        viewHolder.checkView.setState(selected ? 0 : 1);
        viewHolder.imageView.setOnClickListener(v -> {
            if (onHighlight != null) {
                onHighlight.apply(record);
            }
        });
        // The listener changes only the item's field; it does not redraw the check view itself.
        viewHolder.checkView.setOnClickListener(v -> {
            selected = !selected;
            // the group header shows how many of its items are checked
            adapter.helper.refresh();
            if (onClick != null) {
                onClick.invoke();
            }
        });
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final ThreeStateView checkView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            // The third argument is fixed to false for every preview cell.
            super(view, adapter, false);
            imageView = view.findViewById(R.id.image_view);
            checkView = view.findViewById(R.id.three_state_view);
        }
    }
}
