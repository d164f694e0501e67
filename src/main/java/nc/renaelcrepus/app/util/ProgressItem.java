/*
 * A selectable list row that shows a title with a progress bar, which gives way to a right-side
 * image once showIndicator is set. onCreateViewHolder builds a ProgressViewHolder from the
 * acc_acquire_progress_item layout. bindViewHolder reads the mutable highlighted and showIndicator
 * flags to set the row's look, so changing a flag takes effect on the next bind.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class ProgressItem extends BaseSelectableItem {

    @NonNull
    public final String title;
    public boolean highlighted;
    public boolean showIndicator;

    public ProgressItem(@NonNull final Context context, @NonNull final String title) {
        super();
        Checks.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    /**
     * Equality is by identity while hashCode uses the title, so two items with the same title hash
     * alike yet are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        return R.layout.acc_acquire_progress_item;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final View itemView, @NonNull final ItemAdapter adapter) {
        Checks.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ProgressViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(@NonNull final ItemAdapter adapter, @NonNull final RecyclerView.ViewHolder h, final int position, @NonNull final List payloads) {
        // The holder must be the ProgressViewHolder made by onCreateViewHolder; any other type
        // throws ClassCastException.
        ProgressViewHolder holder = (ProgressViewHolder)h;
        Checks.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.titleLabel.setText(title);
        // With the indicator off, the bar is fully opaque and the image is hidden but still laid
        // out (INVISIBLE). With it on, the crossfade runs only while the image is not yet VISIBLE,
        // so rebinding a finished row doesn't replay it: the bar fades out over 100 ms and the
        // image fades in over 100 ms after a 50 ms delay.
        if (!showIndicator) {
            holder.progressBar.setAlpha(1.0f);
            holder.rightImageView.setVisibility(View.INVISIBLE);
        } else if (holder.rightImageView.getVisibility() != View.VISIBLE) {
            holder.rightImageView.setVisibility(View.VISIBLE);
            holder.rightImageView.setAlpha(0.0f);
            holder.progressBar.animate().setDuration(100).alpha(0.0f).start();
            holder.rightImageView.animate().setDuration(100).alpha(1.0f).setStartDelay(50).start();
        }
        // Highlighted titles animate to 0.54 alpha and others to 0.3, over 150 ms on every bind.
        holder.titleLabel.animate().alpha(highlighted ? 0.54f : 0.3f).setDuration(150).start();
    }

    public static final class ProgressViewHolder extends BaseViewHolder {

        @NonNull
        public final TextView titleLabel;

        @NonNull
        public final ProgressBar progressBar;

        @NonNull
        public final AppCompatImageView rightImageView;

        /**
         * Looks up the three child views by id, and calls Checks.checkViewFound on each result
         * before casting it.
         */
        public ProgressViewHolder(@NonNull final View itemView, @NonNull final ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            Checks.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = itemView.findViewById(R.id.title_label);
            Checks.checkViewFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.progress_bar);
            Checks.checkViewFound(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.right_image_view);
            Checks.checkViewFound(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rightImageView = (AppCompatImageView) findViewById3;
        }
    }
}
