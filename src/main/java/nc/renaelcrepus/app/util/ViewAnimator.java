/*
 * Forwards chained animation calls to a View's ViewPropertyAnimator. It looks the view up again on
 * every call, so the view can still be collected; once the view is gone, calls through the held
 * reference do nothing and still return this. view.animate() returns the view's one shared
 * animator, so settings here mix with any other code animating the same view. Queued property
 * changes start on the next frame unless start() runs them at once. Several methods are aliases
 * that only call another.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

// Animates properties of one view through its ViewPropertyAnimator; holds the view weakly.
public final class ViewAnimator {

    public final WeakReference<View> viewRef;

    public ViewAnimator(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator alpha(float value) {
        View view = viewRef.get();
        if (view != null) {
            // Sets the alpha to animate to; the animation starts from whatever alpha the view has
            // when it runs.
            view.animate().alpha(value);
        }
        return this;
    }

    public ViewAnimator setAlpha(float value) {
        return alpha(value);
    }

    /**
     * Like setAlpha, this sets the alpha to animate to, not a starting value.
     */
    public ViewAnimator setStartAlpha(float value) {
        return alpha(value);
    }

    public ViewAnimator translationX(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationX(value);
        }
        return this;
    }

    public ViewAnimator setTranslationX(float value) {
        return translationX(value);
    }

    public ViewAnimator translateX(float value) {
        return translationX(value);
    }

    public ViewAnimator translationY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }

    public ViewAnimator setTranslationY(float value) {
        return translationY(value);
    }

    public ViewAnimator scaleX(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().scaleX(value);
        }
        return this;
    }

    public ViewAnimator scaleY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().scaleY(value);
        }
        return this;
    }

    public ViewAnimator setDuration(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }

    public ViewAnimator duration(long duration) {
        return setDuration(duration);
    }

    public ViewAnimator setStartDelay(long delay) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(delay);
        }
        return this;
    }

    public ViewAnimator startDelay(long delay) {
        return setStartDelay(delay);
    }

    public ViewAnimator setInterpolator(TimeInterpolator interpolator) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setInterpolator(interpolator);
        }
        return this;
    }

    public ViewAnimator interpolator(TimeInterpolator interpolator) {
        return setInterpolator(interpolator);
    }

    public ViewAnimator withEndAction(Runnable action) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().withEndAction(action);
        }
        return this;
    }

    public ViewAnimator setEndAction(Runnable action) {
        return withEndAction(action);
    }

    /**
     * Does nothing if the view is gone; otherwise it replaces any listener on the view's shared
     * animator.
     */
    public ViewAnimator setListener(ViewPropertyAnimatorListener listener) {
        View view = viewRef.get();
        if (view != null) {
            setListenerInternal(view, listener);
        }
        return this;
    }

    // Reports the animation of the view to the listener; a null listener removes the current one.
    public void setListenerInternal(final View view, final ViewPropertyAnimatorListener listener) {
        // A null listener clears the previous one rather than wrapping null, whose callbacks would
        // throw when they fire.
        if (listener == null) {
            view.animate().setListener(null);
            return;
        }
        // Only start, end and cancel reach the listener, each with the view; repeat is not
        // forwarded. The adapter holds the view strongly for as long as the animator keeps the
        // adapter.
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }
        });
    }

    /**
     * These three act on the view passed in, not on the held one, so they work even when the held
     * view is gone or is a different view.
     */
    public void setListener(View view, ViewPropertyAnimatorListener listener) {
        setListenerInternal(view, listener);
    }

    public void attachListener(View view, ViewPropertyAnimatorListener listener) {
        setListenerInternal(view, listener);
    }

    public void applyListener(View view, ViewPropertyAnimatorListener listener) {
        setListenerInternal(view, listener);
    }

    /**
     * Starts the queued animation at once instead of on the next frame.
     */
    public void start() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().start();
        }
    }
}
