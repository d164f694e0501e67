/*
 * Hands the screen from the current check item's icon and text to the next ones, around a single
 * animation.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/** Switches the scan screen from one check item to the next: the next one appears, the current one goes. */
public final class WifiSecurityScanActivity$ItemSwitchListener extends AnimatorListenerAdapter {
    public final AppCompatImageView nextImage;
    public final TextView nextDesc;
    public final AppCompatImageView currentImage;
    public final TextView currentDesc;

    public WifiSecurityScanActivity$ItemSwitchListener(AppCompatImageView nextImage, TextView nextDesc,
            AppCompatImageView currentImage, TextView currentDesc) {
        this.nextImage = nextImage;
        this.nextDesc = nextDesc;
        this.currentImage = currentImage;
        this.currentDesc = currentDesc;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The next item becomes visible but fully transparent, so it is not shown at full strength
        // when the animation starts.
        nextImage.setAlpha(0f);
        nextDesc.setAlpha(0f);
        nextImage.setVisibility(View.VISIBLE);
        nextDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the current item's space in the layout. The next icon is then set to
        // full alpha with no offset, so its end state does not depend on where the animation
        // stopped.
        currentImage.setVisibility(View.INVISIBLE);
        currentDesc.setVisibility(View.INVISIBLE);
        nextImage.setAlpha(1f);
        nextImage.setTranslationX(0f);
        nextDesc.setAlpha(1f);
    }
}
