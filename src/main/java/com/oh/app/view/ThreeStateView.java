/*
 * Image view that draws one of three check-box states set by callers: 0 is selected, 2 is middle,
 * anything else is unchecked. The is_white_unchecked XML attribute chooses a white drawable for
 * the unchecked case. It has no click handling of its own.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.StringDecoder;

public final class ThreeStateView extends AppCompatImageView {
    public int state;
    public boolean whiteUnchecked;

    public ThreeStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.state = 1;
        // The plain unchecked drawable is loaded before the attribute is read, so the white
        // variant appears only after setState is first called.
        setImageResource(R.drawable.svg_check_box_unselected);
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ThreeStateView);
        // When the attribute is absent it defaults to false, which keeps the regular unchecked
        // drawable.
        this.whiteUnchecked = typedArrayObtainStyledAttributes.getBoolean(R.styleable.ThreeStateView_is_white_unchecked, false);
        typedArrayObtainStyledAttributes.recycle();
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int i) {
        this.state = i;
        // whiteUnchecked affects only the unchecked case; states 0 and 2 always use the same
        // drawables.
        setImageResource(i != 0 ? i != 2 ? this.whiteUnchecked ? R.drawable.svg_check_box_unselected_white : R.drawable.svg_check_box_unselected : R.drawable.svg_check_box_middle : R.drawable.svg_check_box_selected);
    }
}
