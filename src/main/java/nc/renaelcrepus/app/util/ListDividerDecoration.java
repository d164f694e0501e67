/*
 * RecyclerView item decoration that draws a thin divider under visible children, inset 16dp on
 * each side. It also adds a 12dp gap above the item whose layout position equals skipPosition.
 */
package nc.renaelcrepus.app.util;

import com.oh.app.R;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表画线
 */
public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * The divider colour comes from the list_divider resource and the stroke width is 0.7dp.
     */
    public ListDividerDecoration(int i) {
        this.skipPosition = i;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ColorCompat.getColor(BaseApplication.appContext, R.color.list_divider));
        paint.setStrokeWidth(ArrayUtils.dpToPxFloat(0.7F));
        this.paint = paint;
    }

    public final Paint paint;
    /**
     * A value of 0 turns the gap off. It also decides which child index gets no line.
     */
    public int skipPosition;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Checks.checkNotNull(outRect, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull((Object) view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull((Object) parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull((Object) state, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // outRect is reused between calls, so it is reset before the optional top gap is set.
        outRect.set(0, 0, 0, 0);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int viewLayoutPosition2 = ((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition();
        int i = this.skipPosition;
        // With skipPosition 3, only the item at layout position 3 gets a 12dp top offset. Position
        // 0 can never get the gap because 0 means off.
        if (i != 0 && viewLayoutPosition2 == i) {
            outRect.top = ArrayUtils.dpToPx(12);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Checks.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull((Object) parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull((Object) state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Subtracting one leaves the last visible child without a line beneath it.
        int childCount = parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            // Compares the visible child index, not the adapter position. With skipPosition 3,
            // child index 2 gets no line, which sits above the gapped item only when the first
            // visible child is position 0.
            if (i != this.skipPosition - 1) {
                View childAt = parent.getChildAt(i);
                float paddingLeft = childAt.getLeft() + ((float) ArrayUtils.dpToPxF(16));
                canvas.drawLine(paddingLeft, (float) childAt.getBottom(), ((float) childAt.getRight()) - ((float) ArrayUtils.dpToPxF(16)), (float) childAt.getBottom(), this.paint);
            }
        }
    }
}
