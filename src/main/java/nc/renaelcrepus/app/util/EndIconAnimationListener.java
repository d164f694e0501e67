/*
 * Animator listener that makes a text input layout's end icon visible as soon as the animation
 * begins, reaching the layout through the delegate it was built with.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Makes the end icon visible when the animation starts.
 */
public class EndIconAnimationListener extends AnimatorListenerAdapter {
    
    public final EndIconDelegate textInputLayout;
    
    public EndIconAnimationListener(EndIconDelegate textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
    
    @Override
    public void onAnimationStart(Animator animator) {
        textInputLayout.textInputLayout.setEndIconVisible(true);
    }
    
}
