/*
 * Hosts a FlashButton and a shadow view inflated from a layout, and switches both between an
 * enabled and a disabled look driven by the positive flag. The constructor inflates the layout,
 * stores the two children and applies the initial look. setPositive then updates the flag and
 * reapplies the look through updateButtonState. Both children must be present in the layout,
 * because the getter and the state code throw when either is null.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class BottomButtonLayout extends FrameLayout {
    /**
     * Assigned by the constructor through setFlashButton; read through getFlashButton, which
     * throws if it is still null.
     */
    public FlashButton flashButton;
    public View shadowView;
    /**
     * Starts false, so a new layout shows the disabled look until setPositive(true) is called.
     */
    public boolean positive;

    public BottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[0], new byte[0]));
        new LinkedHashMap();
        // Because attachToRoot is true, the inflated views become children of this FrameLayout and
        // the returned view is this layout itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_bottom_button_layout, this, true);
        View findViewById = rootView.findViewById(R.id.flash_button);
        Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[0], new byte[0]));
        setFlashButton((FlashButton) findViewById);
        View findViewById2 = rootView.findViewById(R.id.button_shadow_view);
        Preconditions.checkExpressionValueIsNotNull(findViewById2, StringDecoder.decode(new byte[0], new byte[0]));
        shadowView = findViewById2;
        // Must run after both children are assigned, since updateButtonState dereferences each of
        // them.
        updateButtonState();
    }

    /**
     * Positive gives white text, a green background, a clickable button, a running shine and a
     * visible shadow (0 is VISIBLE). Otherwise the text is translucent black, the background gray,
     * clicks are off and the shadow is GONE (8).
     */
    public final void updateButtonState() {
        if (this.positive) {
            getFlashButton().setTextColor(ColorCompat.getColor(getContext(), R.color.white_color));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_green);
            getFlashButton().setClickable(true);
            // startShine does nothing while a shine already runs, so repeated positive updates
            // never stack animators.
            getFlashButton().startShine();
            View view = this.shadowView;
            if (view != null) {
                view.setVisibility(0);
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
        } else {
            getFlashButton().setTextColor(ColorCompat.getColor(getContext(), R.color.black_36_transparent));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_gray);
            getFlashButton().setClickable(false);
            // Clearing animating stops the shine being drawn and makes its animator cancel itself
            // at the next repeat; a later startShine can then start a fresh one.
            getFlashButton().animating = false;
            View view2 = this.shadowView;
            if (view2 != null) {
                view2.setVisibility(8);
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
        }
    }

    public final FlashButton getFlashButton() {
        FlashButton flashButton = this.flashButton;
        if (flashButton != null) {
            return flashButton;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
        throw null;
    }

    public final void setFlashButton(FlashButton flashButton) {
        Preconditions.checkParameterIsNotNull(flashButton, StringDecoder.decode(new byte[0], new byte[0]));
        this.flashButton = flashButton;
    }

    /**
     * The look is reapplied even when the value does not change.
     */
    public final void setPositive(boolean positive) {
        this.positive = positive;
        updateButtonState();
    }
}
