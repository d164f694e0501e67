/*
 * Adapts a Function0 callback to an animator listener, so the callback runs when the animation it
 * is attached to ends.
 */
package com.oh.app.modules.spaceclean.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import nc.renaelcrepus.app.util.Function0;
import nc.renaelcrepus.app.util.Unit;

public final class CompletionListener extends AnimatorListenerAdapter {

//region Fields private

    private final Function0<Unit> callback;

//endregion

//region ctor

    public CompletionListener(Function0<Unit> callback) {
        this.callback = callback;
    }

//endregion

//region Overridden

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null callback is accepted and simply ignored when the animation ends.
        if (callback != null) {
            callback.invoke();
        }
    }

//endregion

}
