/*
 * Adds vertical spacing above RecyclerView items based on the text of their type title view. For
 * each item, getItemOffsets clears all four offsets and then gives a 12 dp top margin only when
 * that title's text matches a decoded string.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

public final class TypeTitleItemDecoration extends RecyclerView.ItemDecoration {

    public TypeTitleItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Checks.checkNotNull(outRect, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // Offsets are reset on every call, so a recycled view that once got a top margin loses it
        // unless the condition holds again.
        outRect.set(0, 0, 0, 0);
        final TextView typeTitle = view.findViewById(R.id.type_title);
        // If the item has no type_title view, the compared text is null, so only a null decoded
        // value could add the margin.
        if (Checks.areEqual(typeTitle == null? null : typeTitle.getText(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            outRect.top = ArrayUtils.dpToPx(12);
        }
    }
}
