package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/**
 * A photo with its perceptual hashes (one per colour channel). In the duplicate photos list it is also the
 * grid cell of its photo: a thumbnail with a check box, marked when it is the copy that is kept.
 */
public final class PhotoItem extends BaseSelectableItem implements Selectable {
    /** Its position in the media query. */
    public int index;
    public long id;
    /** When it was added, in seconds. */
    public long date;
    public String path = "";
    /** Hashes of the red, green and blue channel; -1 while not computed. */
    public long hash0 = -1L;
    public long hash1 = -1L;
    public long hash2 = -1L;
    /** The file in a duplicate group. */
    public FileRecord file;
    public boolean selected;
    /** The copy of its group that is kept. */
    public boolean original;

    public PhotoItem() {
    }

    public PhotoItem(FileRecord file) {
        this.file = file;
        this.path = file.path;
        this.date = file.getTimestamp();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_duplicate_photo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(viewHolder.imageView).load(path).centerCrop().into(viewHolder.imageView);
        viewHolder.checkView.setState(selected ? 0 : 1);
        viewHolder.bestLabel.setVisibility(original ? View.VISIBLE : View.GONE);
        viewHolder.checkView.setOnClickListener(v -> {
            selected = !selected;
            if (selected) {
                PhotoCleanManager.selectedFiles.add(file);
            } else {
                PhotoCleanManager.selectedFiles.remove(file);
            }
            PhotoCleanManager.Listener listener = PhotoCleanManager.listener;
            if (listener != null) {
                listener.onSelectionChanged(PhotoCleanManager.getTotalSize(), PhotoCleanManager.selectedFiles.size());
            }
        });
        viewHolder.imageView.setOnClickListener(v -> {
            PhotoCleanManager.Listener listener = PhotoCleanManager.listener;
            if (listener != null) {
                listener.onItemClick(PhotoCleanManager.photos.indexOf(file));
            }
        });
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final ThreeStateView checkView;
        public final TextView bestLabel;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            imageView = view.findViewById(R.id.image_view);
            checkView = view.findViewById(R.id.three_state_view);
            bestLabel = view.findViewById(R.id.best_label);
        }
    }
}
