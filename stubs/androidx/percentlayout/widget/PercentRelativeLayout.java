package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import nc.renaelcrepus.app.util.PercentLayoutHelper;

/**
 * Stand-in for AndroidX's PercentRelativeLayout (percentlayout is not served): a RelativeLayout whose children
 * may take their size and margins as fractions of the layout's size, set at run time on each child's
 * LayoutParams.getPercentLayoutInfo(); the app's PercentLayoutHelper applies the sizes.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthHint = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightHint = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                PercentLayoutHelper.PercentLayoutInformation info = params.getPercentLayoutInfo();
                info.fillLayoutParams(params, widthHint, heightHint);
                if (info.leftMarginPercent >= 0) {
                    params.leftMargin = Math.round(widthHint * info.leftMarginPercent);
                }
                if (info.topMarginPercent >= 0) {
                    params.topMargin = Math.round(heightHint * info.topMarginPercent);
                }
                if (info.rightMarginPercent >= 0) {
                    params.rightMargin = Math.round(widthHint * info.rightMarginPercent);
                }
                if (info.bottomMarginPercent >= 0) {
                    params.bottomMargin = Math.round(heightHint * info.bottomMarginPercent);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.getPercentLayoutInfo().restoreLayoutParams(params);
            }
        }
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private final PercentLayoutHelper.PercentLayoutInformation percentLayoutInfo =
                new PercentLayoutHelper.PercentLayoutInformation();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public PercentLayoutHelper.PercentLayoutInformation getPercentLayoutInfo() {
            return percentLayoutInfo;
        }
    }
}
