/*
 * A Runnable that shows the holder's popup window at its anchor view and marks the holder as
 * shown. It then either fades the anchor view in from transparent or makes it visible at once, as
 * shouldAnimate decides.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class PopupShowTask implements Runnable {
    
    
    public final ImageUtils3 holder;
    
    @Override
    public void run() {
        holder.popupWindow.showAtLocation(holder.anchorView, 55, 0, 0);
        holder.markShown();
        if (holder.shouldAnimate()) {
            // The view starts fully transparent and is made visible only when the fade begins.
            holder.anchorView.setAlpha(0);
            ViewAnimator animator = ViewAnimatorFactory.create(holder.anchorView);
            animator.alpha(1);
            holder.animator = animator;
            ViewAnimator current = holder.animator;
            ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    holder.anchorView.setVisibility(View.VISIBLE);
                }
                
                // On completion the alpha is pinned at 1, and both the listener and the holder's
                // animator reference are released.
                @Override
                public void onAnimationEnd(View view) {
                    holder.anchorView.setAlpha(1);
                    holder.animator.setListener(null);
                    holder.animator = null;
                }
            };
            View view = current.viewRef.get();
            // When viewRef yields null, no listener is attached.
            if (view != null) {
                current.applyListener(view, listener);
            }
        } else {
            holder.anchorView.setAlpha(1);
            holder.anchorView.setVisibility(View.VISIBLE);
        }
    }

    public PopupShowTask(ImageUtils3 holder) {
        this.holder = holder;
    }
}
