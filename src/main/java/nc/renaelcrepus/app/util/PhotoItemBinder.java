/*
 * Lets a RecyclerView adapter list photos. Each binder holds one photo's info, creates a
 * PhotoViewHolder for the photo layout, and on bind loads the image with Glide and shows the
 * photo's index.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.oh.app.R;

import java.util.List;

public final class PhotoItemBinder extends BaseSelectableItem {
    
    public final Context context;
    
    public final PhotoItem imageInfo;
    
    /**
     * Equality is identity, so two binders for the same photo count as different items.
     */
    public boolean equals(Object object) {
        return this == object;
    }
    
    /**
     * All binders share one hash code. This stays consistent with identity equals, because only
     * the same instance compares equal.
     */
    public int hashCode() {
        return PhotoItemBinder.class.hashCode();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNullParameter(view, "view");
        Preconditions.checkNotNullParameter(adapter, "adapter");
        return new PhotoViewHolder(view, adapter);
    }
    
    public PhotoItemBinder(Context context, PhotoItem imageInfo) {
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(imageInfo, "imageInfo");
        this.context = context;
        this.imageInfo = imageInfo;
    }
    
    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        Preconditions.checkNotNullParameter(adapter, "adapter");
        Preconditions.checkNotNullParameter(holder, "holder");
        Preconditions.checkNotNullParameter(payloads, "payloads");
        // Payloads are ignored and the row is always fully rebound. The cast assumes the holder
        // came from onCreateViewHolder. Glide center-crops the image loaded from the photo's path
        // into it, and the label shows the index as text.
        RequestBuilder builder = (RequestBuilder) Glide.with(this.context).load(this.imageInfo.path).centerCrop();
        builder.into(((PhotoViewHolder)holder).imageView);
        ((PhotoViewHolder)holder).descLabel.setText(String.valueOf(this.imageInfo.index));
    }
    
    @Override
    public int getLayoutRes() {
        // This layout must contain the image_view and desc_label ids that PhotoViewHolder looks
        // up.
        return R.layout.photo_manager_image_item;
    }
    
    public static final class PhotoViewHolder extends BaseViewHolder {
        
        public final AppCompatImageView imageView;
        
        public final TextView descLabel;
        
        /**
         * Looks up both child views once per holder. It fails at once if the layout lacks either
         * id, instead of failing later during bind.
         */
        public PhotoViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view, "view");
            Preconditions.checkNotNullParameter(adapter, "adapter");
            View child = view.findViewById(R.id.image_view);
            Preconditions.checkNotNullExpressionValue(child, "view.findViewById(R.id.image_view)");
            this.imageView = (AppCompatImageView)child;
            child = view.findViewById(R.id.desc_label);
            Preconditions.checkNotNullExpressionValue(child, "view.findViewById(R.id.desc_label)");
            this.descLabel = (TextView)child;
        }
    }
}
