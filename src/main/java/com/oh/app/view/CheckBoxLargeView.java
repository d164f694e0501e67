/*
 * Image-based check box whose picture follows the checked flag and whose touch area is enlarged
 * with padding. setChecked is the single place that changes the flag and swaps the selected or
 * unselected drawable. Clicks always toggle the state; when an outside listener is set, it runs
 * after the toggle.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class CheckBoxLargeView extends AppCompatImageView {
    public boolean checked;
    public View.OnClickListener clickListener;

    public CheckBoxLargeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[0], new byte[0]));
        new LinkedHashMap();
        setImageResource(R.drawable.svg_check_box_unselected);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds 16dp to the size and removes the current padding, then sets 8dp padding on every
        // side, so the content keeps its size and gains an 8dp ring. At density 1, a 24px image
        // with no padding measures 16+24-0=40; on the next pass 16+40-16 stays 40.
        setMeasuredDimension(ArrayUtils.dp(16) + getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                ArrayUtils.dp(16) + getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        setPadding(ArrayUtils.dp(8), ArrayUtils.dp(8), ArrayUtils.dp(8), ArrayUtils.dp(8));
        // Without an outside listener, a click only toggles the check state
        if (this.clickListener == null) {
            // super is called directly so clickListener stays null, and this default toggle is
            // reinstalled on each measure until an outside listener is set.
            super.setOnClickListener(clickedView -> toggleChecked(this, clickedView));
        }
    }

    /**
     * Static target of the default click lambda; the clicked view is ignored.
     */
    public static final void toggleChecked(CheckBoxLargeView view, View clickedView) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[0], new byte[0]));
        view.setChecked(!view.checked);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        // The wrapper toggles first and then calls the listener, so the listener sees the new
        // state. Passing null clears clickListener, so the next measure replaces the wrapper with
        // the plain toggle.
        super.setOnClickListener(clickedView -> onClickWithListener(this, listener, clickedView));
    }

    public static final void onClickWithListener(CheckBoxLargeView view, View.OnClickListener listener, View clickedView) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[0], new byte[0]));
        view.setChecked(!view.checked);
        if (listener != null) {
            listener.onClick(clickedView);
        }
    }
}
