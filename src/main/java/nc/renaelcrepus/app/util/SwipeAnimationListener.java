package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeAnimationListener extends SwipeManager.Listener {
    public final SwipeManager owner;
    public final RecyclerView.ViewHolder viewHolder;
    public final int dx;
    public final int dy;
    public final SlideAnimator animator;

    public SwipeAnimationListener(SwipeManager owner, RecyclerView.ViewHolder viewHolder, int dx, int dy, SlideAnimator animator) {
        super(null);
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.dx = dx;
        this.dy = dy;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
        if (this.dx != 0) {
            view.setTranslationX(0.0F);
        }

        if (this.dy != 0) {
            view.setTranslationY(0.0F);
        }

    }

    @Override
    public void onAnimationEnd(View view) {
        this.animator.setListener(null);
        this.owner.finishAnimation(this.viewHolder);
        this.owner.animatingHolders.remove(this.viewHolder);
        SwipeManager.dispatchIdle(this.owner);
    }
}
