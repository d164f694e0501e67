/*
 * Lets the user drag an AppBarLayout child of a CoordinatorLayout directly and fling it when the
 * finger lifts. onInterceptTouchEvent decides on ACTION_DOWN whether a drag may start and records
 * the pointer, its Y and a VelocityTracker. onTouchEvent then moves the offset on each
 * ACTION_MOVE, and on ACTION_UP it starts an OverScroller fling that FlingRunnable advances once
 * per animation frame. Both handlers and the runnable share the touch fields, so the intercept
 * pass must see the down event first. Subclasses supply the clamping and the current offset, and
 * the code casts itself to AppBarLayout.BaseBehavior and its child to AppBarLayout.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

public abstract class AppBarFlingBehavior<V extends View> extends OffsetViewBehavior<V> {
    /**
     * Id of the tracked pointer, or -1 when none is tracked; reset on every down, up and cancel.
     */
    public int activePointerId = -1;
    /**
     * Frame callback of the running fling, kept so that a new release can remove it from the child
     * before starting another.
     */
    public Runnable flingRunnable;
    public boolean isDragging;
    /**
     * Y of the tracked pointer at the last handled step, in pixels; each move scrolls by the
     * difference from it.
     */
    public int lastTouchY;
    public OverScroller scroller;
    /**
     * Negative until the first intercept call reads the scaled touch slop from the parent's
     * context.
     */
    public int touchSlop = -1;
    /**
     * Obtained on a down that starts a drag, fed every event, and recycled and nulled on up or
     * cancel.
     */
    public VelocityTracker velocityTracker;

    public AppBarFlingBehavior() {
    }

    public AppBarFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the offset actually applied once newOffset is limited to [minOffset, maxOffset];
     * both scroll helpers go through it.
     */
    public abstract int clampOffset(CoordinatorLayout parent, V child, int newOffset, int minOffset, int maxOffset);

    public abstract int getScrollOffset();

    /**
     * dy is the previous Y minus the current Y, so moving the finger up 30 px gives dy = 30 and a
     * target of the current offset minus 30, which pushes the bar further up.
     */
    public final int scrollByOffset(CoordinatorLayout parent, V child, int dy, int minOffset, int maxOffset) {
        return this.clampOffset(parent, child, this.getScrollOffset() - dy, minOffset, maxOffset);
    }

    /**
     * Passes the widest int range, so only clampOffset's own limits apply; the fling uses this to
     * jump to each scroller position.
     */
    public int scrollToOffset(CoordinatorLayout parent, V child, int newOffset) {
        return this.clampOffset(parent, child, newOffset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        // Set once ACTION_UP (1) has started a fling or a settle, so the event counts as consumed
        // even though isDragging is cleared below.
        boolean handledByFling = false;
        switch (ev.getActionMasked()) {
            case 1:
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(ev);
                    // Units of 1000 give pixels per second, the unit that OverScroller.fling
                    // expects.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float yvel = this.velocityTracker.getYVelocity(this.activePointerId);
                    AppBarLayout appBarLayout = (AppBarLayout) child;
                    int minOffset = -appBarLayout.getTotalScrollRange();
                    // A previous fling still posting frames would fight the new one over the
                    // offset, so it is removed first.
                    if (this.flingRunnable != null) {
                        child.removeCallbacks(this.flingRunnable);
                        this.flingRunnable = null;
                    }
                    if (this.scroller == null) {
                        this.scroller = new OverScroller(child.getContext());
                    }
                    // Only Y moves, from the current offset between fully collapsed (minus the
                    // total scroll range) and 0; all X arguments are 0.
                    this.scroller.fling(0, this.getTopAndBottomOffset(), 0, Math.round(yvel), 0, 0, minOffset, 0);
                    // False when there is nothing to animate, for example at zero velocity; the
                    // finishing steps then run at once instead of posting frames.
                    if (this.scroller.computeScrollOffset()) {
                        this.flingRunnable = new FlingRunnable(parent, child);
                        ViewAnimatorFactory.postOnAnimation(child, this.flingRunnable);
                    } else {
                        AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) this;
                        behavior.㮃(parent, appBarLayout);
                        if (appBarLayout.ᮞ) {
                            appBarLayout.㬼(appBarLayout.䂠(behavior.ᓂ(parent)));
                        }
                    }
                    handledByFling = true;
                }
                // fall through: a release ends the drag like a cancel
            case 3:
                // ACTION_CANCEL (3), which ACTION_UP also reaches, ends the drag and returns the
                // tracker to its pool.
                this.isDragging = false;
                this.activePointerId = -1;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 2:
                // ACTION_MOVE (2): a move that no longer contains the tracked pointer is ignored
                // and not consumed.
                int activePointerIndex = ev.findPointerIndex(this.activePointerId);
                if (activePointerIndex == -1) {
                    return false;
                }
                int y = (int) ev.getY(activePointerIndex);
                int dy = this.lastTouchY - y;
                this.lastTouchY = y;
                // Drag range runs from minus the downward nested scroll range up to 0.
                this.scrollByOffset(parent, child, dy, -((AppBarLayout) child).getDownNestedScrollRange(), 0);
                break;
            case 6:
                // ACTION_POINTER_UP (6): tracking passes to index 1 if index 0 lifted, otherwise
                // to index 0, and lastTouchY is rebased on it, rounded, so the bar does not jump.
                int newIndex = ev.getActionIndex() == 0 ? 1 : 0;
                this.activePointerId = ev.getPointerId(newIndex);
                this.lastTouchY = (int) (ev.getY(newIndex) + 0.5f);
                break;
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(ev);
        }
        return this.isDragging || handledByFling;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // A move during a drag is intercepted only past the slop: with slop 8 and lastTouchY 100,
        // Y must leave 92..108. lastTouchY is rebased so that scrolling starts from there.
        if (ev.getActionMasked() == 2 && this.isDragging) {
            if (this.activePointerId == -1) {
                return false;
            }
            int activePointerIndex = ev.findPointerIndex(this.activePointerId);
            if (activePointerIndex == -1) {
                return false;
            }
            int y = (int) ev.getY(activePointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        // ACTION_DOWN (0) decides whether this gesture becomes a drag.
        if (ev.getActionMasked() == 0) {
            this.activePointerId = -1;
            int x = (int) ev.getX();
            int y2 = (int) ev.getY();
            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) this;
            // Dragging may start only while the last nested scrolling child is shown and at its top.
            WeakReference reference = behavior.㕜;
            boolean canDrag;
            if (reference != null) {
                View scrollingView = (View) reference.get();
                canDrag = scrollingView != null && scrollingView.isShown() && !scrollingView.canScrollVertically(-1);
            } else {
                canDrag = true;
            }
            // The touch must also fall inside the child's bounds.
            this.isDragging = canDrag && parent.isPointInChildBounds(child, x, y2);
            if (this.isDragging) {
                this.lastTouchY = y2;
                this.activePointerId = ev.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                // A down during a running fling stops it and intercepts at once, so the finger
                // takes over the bar.
                if (this.scroller != null && !this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Events that are not intercepted still reach the tracker, so the velocity covers the
        // whole gesture.
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(ev);
        }
        return false;
    }

    /**
     * Advances the fling on the child's animation timing and reposts itself until the scroller
     * finishes; it does nothing once the scroller is null.
     */
    public class FlingRunnable implements Runnable {
        public final CoordinatorLayout parent;
        public final V view;

        public FlingRunnable(CoordinatorLayout parent, V layout) {
            this.parent = parent;
            this.view = layout;
        }

        @Override
        public void run() {
            if (this.view != null && AppBarFlingBehavior.this.scroller != null) {
                if (AppBarFlingBehavior.this.scroller.computeScrollOffset()) {
                    AppBarFlingBehavior.this.scrollToOffset(this.parent, this.view, AppBarFlingBehavior.this.scroller.getCurrY());
                    this.view.postOnAnimation(this);
                    return;
                }
                // Fling done: runs the same finishing steps as the no-animation branch in
                // onTouchEvent.
                AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) AppBarFlingBehavior.this;
                AppBarLayout appBarLayout = (AppBarLayout) this.view;
                behavior.㮃(this.parent, appBarLayout);
                if (appBarLayout.ᮞ) {
                    appBarLayout.㬼(appBarLayout.䂠(behavior.ᓂ(this.parent)));
                }
            }
        }
    }
}
