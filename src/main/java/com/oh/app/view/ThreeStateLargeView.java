/*
 * Image view that acts as an enlarged check box with three states, each drawn by its own drawable:
 * 0 is selected, 2 is middle, and any other value is unselected. Each click first toggles the
 * state and then calls the listener the caller registered, if there is one. When no listener was
 * registered, onMeasure installs a click handler that only toggles. Measuring also adds a fixed
 * margin around the image as padding.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.StringDecoder;

public final class ThreeStateLargeView extends AppCompatImageView {
    public int state;
    public View.OnClickListener userClickListener;

    public ThreeStateLargeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // The field is assigned first and then setState loads the unselected drawable, so the
        // image matches state 1 from the start.
        this.state = 1;
        setState(1);
    }

    public static final void onDefaultClick(ThreeStateLargeView threeStateLargeView, View view) {
        Checks.checkParameterIsNotNull(threeStateLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        threeStateLargeView.toggle();
    }

    /**
     * The toggle runs before the caller's listener, so that listener already sees the new state
     * through getState.
     */
    public static final void onWrappedClick(ThreeStateLargeView threeStateLargeView, View.OnClickListener onClickListener, View view) {
        Checks.checkParameterIsNotNull(threeStateLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        threeStateLargeView.toggle();
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public final int getState() {
        return this.state;
    }

    // Enlarges the touch area by 8dp on each side.
    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // The 16 added to each measured dimension matches the 8 of padding set on both sides, so
        // the image itself keeps its measured size.
        setMeasuredDimension(getMeasuredWidth() + ArrayUtils.dp(16), getMeasuredHeight() + ArrayUtils.dp(16));
        setPadding(ArrayUtils.dp(8), ArrayUtils.dp(8), ArrayUtils.dp(8), ArrayUtils.dp(8));
        // This check runs on every measure pass. Once a listener has been set, even a null one,
        // the wrapper from setOnClickListener is kept. The default handler is installed again only
        // while userClickListener is null.
        if (this.userClickListener == null) {
            super.setOnClickListener(view -> ThreeStateLargeView.onDefaultClick(ThreeStateLargeView.this, view));
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.userClickListener = onClickListener;
        super.setOnClickListener(view -> onWrappedClick(ThreeStateLargeView.this, onClickListener, view));
    }

    public final void setState(int i) {
        this.state = i;
        // Mapping: 0 shows selected, 2 shows middle, and any other value, for example 1 or 7,
        // shows unselected.
        setImageResource(i != 0 ? i != 2 ? R.drawable.svg_check_box_unselected : R.drawable.svg_check_box_middle : R.drawable.svg_check_box_selected);
    }

    public final void toggle() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Checks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}),
                this.state);
        int i = this.state;
        // Trace: state 0 becomes 1, state 1 becomes 0, state 2 becomes 0, and any other value,
        // such as 5, becomes 1.
        setState((i != 0 && (i == 1 || i == 2)) ? 0 : 1);
    }
}
