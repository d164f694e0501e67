/*
 * Draws fading vertical and horizontal scrollbar thumbs over a RecyclerView and lets the user drag
 * them to scroll. The scroll listener recomputes thumb centre and length from the view's scroll
 * offset and range, then moves state (0 inactive, 1 visible, 2 dragging) through setState, which
 * starts the fade-in and schedules hideRunnable. showHideAnimator drives alpha between 0 and 1,
 * with animationState tracking the fade phase. Touch callbacks turn a press on a thumb into a drag
 * and convert finger travel into scrollBy deltas, while onDrawOver paints track and thumb from the
 * cached sizes.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    /**
     * Applied to the vertical thumb drawable while dragging and swapped back to EMPTY_STATE_SET
     * when the drag ends, so the StateListDrawable can show a pressed look.
     */
    public static final int[] PRESSED_STATE_SET = {16842919};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Margin in pixels kept at both ends of the drag range; the finger position is clamped into
     * [dragInset, view size minus dragInset].
     */
    public final int dragInset;
    /**
     * Last clamped finger x during a horizontal drag; the next move's scroll delta is measured
     * from it.
     */
    public float horizontalDragPosition;
    /**
     * Reused two-element [start, end] drag range, rebuilt on each move from dragInset and
     * viewWidth.
     */
    public final int[] horizontalDragBounds;
    /**
     * viewWidth squared over the horizontal scroll range, capped at viewWidth.
     */
    public int horizontalThumbLength;
    /**
     * Centre of the horizontal thumb in pixels from the left edge, not its start; drawing and hit
     * tests subtract half the length.
     */
    public int horizontalThumbPosition;
    public final StateListDrawable horizontalThumbDrawable;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    public final Drawable horizontalTrackDrawable;
    /**
     * A view dimension below this hides the bar on that axis even when content overflows.
     */
    public final int minVisibleExtent;
    public RecyclerView recyclerView;
    /**
     * Cached RecyclerView size; onDrawOver refreshes it and resets state whenever the real size
     * differs.
     */
    public int viewHeight = 0;
    public int viewWidth = 0;
    public float verticalDragPosition;
    public final int[] verticalDragBounds;
    public int verticalThumbLength;
    /**
     * Centre of the vertical thumb in pixels from the top, set by the scroll listener.
     */
    public int verticalThumbPosition;
    public final StateListDrawable verticalThumbDrawable;
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final Drawable verticalTrackDrawable;
    public boolean verticalVisible = false;
    public boolean horizontalVisible = false;
    /**
     * Scroller mode: 0 inactive, 1 visible, 2 dragging a thumb; written only by setState.
     */
    public int state = 0;
    /**
     * Which thumb is being dragged: 0 none, 1 horizontal, 2 vertical.
     */
    public int dragState = 0;

    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Fade phase: 0 hidden, 1 fading in, 2 fully shown, 3 fading out.
     */
    public int animationState = 0;
    /**
     * Posted by setState as a delayed hide; it acts only while fading in (cancelling that first)
     * or fully shown, and does nothing when hidden or already fading out.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            int i2 = FastScroller.this.animationState;
            if (i2 != 1) {
                if (i2 != 2) {
                    return;
                }
            } else {
                FastScroller.this.showHideAnimator.cancel();
            }
            FastScroller.this.animationState = 3;
            // Starting from the current animated value avoids a jump when a fade-in is
            // interrupted, e.g. at 0.4 it fades from 0.4 to 0 over 500 ms.
            FastScroller.this.showHideAnimator.setFloatValues(((Float) FastScroller.this.showHideAnimator.getAnimatedValue()).floatValue(), 0.0f);
            FastScroller.this.showHideAnimator.setDuration(500);
            FastScroller.this.showHideAnimator.start();
        }
    };

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int offset = recyclerView.computeHorizontalScrollOffset();
            int offsetY = recyclerView.computeVerticalScrollOffset();
            int range = FastScroller.this.recyclerView.computeVerticalScrollRange();
            int i = FastScroller.this.viewHeight;
            // The vertical bar is shown only if content is taller than the view and the view
            // height reaches minVisibleExtent.
            boolean rangeOut = range - i > 0 && i >= FastScroller.this.minVisibleExtent;
            FastScroller.this.verticalVisible = rangeOut;
            int range2 = FastScroller.this.recyclerView.computeHorizontalScrollRange();
            int i2 = FastScroller.this.viewWidth;
            boolean rangeOut2 = range2 - i2 > 0 && i2 >= FastScroller.this.minVisibleExtent;
            FastScroller.this.horizontalVisible = rangeOut2;
            if (!rangeOut && !rangeOut2) {
                if (FastScroller.this.state != 0) {
                    FastScroller.this.setState(0);
                    return;
                }
                return;
            }
            if (FastScroller.this.verticalVisible) {
                float f = i;
                // Example: viewHeight 1000, offset 0, range 4000 gives centre (500 + 0) * 1000 /
                // 4000 = 125 and length min(1000, 1000000 / 4000) = 250, so the thumb spans 0 to
                // 250.
                FastScroller.this.verticalThumbPosition = (int) (((f / 2.0f) + offsetY) * f / range);
                FastScroller.this.verticalThumbLength = Math.min(i, (i * i) / range);
            }
            if (FastScroller.this.horizontalVisible) {
                float f2 = i2;
                FastScroller.this.horizontalThumbPosition = (int) (((offset + (i2 / 2.0f)) * f2) / range2);
                FastScroller.this.horizontalThumbLength = Math.min(i2, (i2 * i2) / range2);
            }
            // A drag in progress (state 2) is left alone; otherwise each scroll reshows the bar
            // and restarts the hide timer through setState(1).
            if (FastScroller.this.state == 0 || FastScroller.this.state == 1) {
                FastScroller.this.setState(1);
            }
        }
    };

    /**
     * Each thumb and track thickness is the larger of defaultWidth and the drawable's intrinsic
     * size; the scroller registers itself as decoration, touch listener and scroll listener on the
     * given view.
     */
    public FastScroller(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth, int scrollbarMinimumRange, int margin) {
        int[] iArr = new int[2];
        this.verticalDragBounds = iArr;
        this.horizontalDragBounds = new int[2];
        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;
        this.verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
        this.minVisibleExtent = scrollbarMinimumRange;
        this.dragInset = margin;
        this.verticalThumbDrawable.setAlpha(255);
        this.verticalTrackDrawable.setAlpha(255);
        this.showHideAnimator.addListener(new FadeListener());
        this.showHideAnimator.addUpdateListener(new ShowHideUpdateListener());
        // Detach from the previous view, if any, then attach to the given one.
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != recyclerView) {
            if (recyclerView2 != null) {
                recyclerView2.removeItemDecoration(this);
                RecyclerView recyclerView3 = this.recyclerView;
                recyclerView3.removeOnItemTouchListener(this);
                this.recyclerView.removeOnScrollListener(this.scrollListener);
                cancelHide();
            }
            this.recyclerView = recyclerView;
            recyclerView.addItemDecoration(this);
            this.recyclerView.addOnItemTouchListener(this);
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
    }

    public class ShowHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public ShowHideUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Maps the animated fraction to an 8-bit alpha, e.g. 0.5 gives 127, and invalidates so
            // onDrawOver repaints with it.
            int alpha = (int) (((Float) animation.getAnimatedValue()).floatValue() * 255.0f);
            FastScroller.this.verticalThumbDrawable.setAlpha(alpha);
            FastScroller.this.verticalTrackDrawable.setAlpha(alpha);
            FastScroller.this.recyclerView.invalidate();
        }
    }

    /**
     * Settles animationState when a fade stops: a cancelled run is ignored, an end at 0 marks
     * hidden and resets state to 0, and any other end marks fully shown.
     */
    public class FadeListener extends AnimatorListenerAdapter {
        public boolean canceled;

        public FadeListener() {
            this.canceled = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // ValueAnimator.cancel also triggers onAnimationEnd, so the canceled flag skips that
            // one end callback and is then cleared.
            if (this.canceled) {
                this.canceled = false;
                return;
            }
            if (((Float) FastScroller.this.showHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                FastScroller.this.animationState = 0;
                FastScroller.this.setState(0);
            } else {
                FastScroller.this.animationState = 2;
                FastScroller.this.recyclerView.invalidate();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            this.canceled = true;
        }
    }

    /**
     * Starts a 500 ms fade-in from the current alpha, but only from hidden or fading-out; while
     * fading in or fully shown it leaves the animator untouched.
     */
    public void show() {
        int i = this.animationState;
        if (i != 0) {
            if (i != 3) {
                return;
            }
            this.showHideAnimator.cancel();
        }
        this.animationState = 1;
        this.showHideAnimator.setFloatValues(((Float) this.showHideAnimator.getAnimatedValue()).floatValue(), 1.0f);
        this.showHideAnimator.setDuration(500L);
        this.showHideAnimator.setStartDelay(0L);
        this.showHideAnimator.start();
    }

    /**
     * Removes a pending hideRunnable from the view's queue so the bar is not faded while in use.
     */
    public final void cancelHide() {
        this.recyclerView.removeCallbacks(this.hideRunnable);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        int i = this.state;
        if (i == 1) {
            boolean isOnVerticalThumb = isPointOnVerticalThumb(motionEvent.getX(), motionEvent.getY());
            boolean isOnHorizontalThumb = isPointOnHorizontalThumb(motionEvent.getX(), motionEvent.getY());
            if (motionEvent.getAction() == 0 && (isOnVerticalThumb || isOnHorizontalThumb)) {
                if (isOnHorizontalThumb) {
                    this.dragState = 1;
                    this.horizontalDragPosition = (int) motionEvent.getX();
                } else if (isOnVerticalThumb) {
                    this.dragState = 2;
                    this.verticalDragPosition = (int) motionEvent.getY();
                }
                setState(2);
                return true;
            }
        } else {
            if (i != 2) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        int i = this.state;
        if (i == 0) {
            return;
        }
        if (motionEvent.getAction() == 0) {
            boolean isOnVerticalThumb = isPointOnVerticalThumb(motionEvent.getX(), motionEvent.getY());
            boolean isOnHorizontalThumb = isPointOnHorizontalThumb(motionEvent.getX(), motionEvent.getY());
            if (isOnVerticalThumb || isOnHorizontalThumb) {
                if (isOnHorizontalThumb) {
                    this.dragState = 1;
                    this.horizontalDragPosition = (int) motionEvent.getX();
                } else if (isOnVerticalThumb) {
                    this.dragState = 2;
                    this.verticalDragPosition = (int) motionEvent.getY();
                }
                setState(2);
                return;
            }
            return;
        }
        if (motionEvent.getAction() == 1 && this.state == 2) {
            // Leaving state 2 here restores the plain thumb drawable and schedules the hide after
            // 1200 ms through setState.
            this.verticalDragPosition = 0.0f;
            this.horizontalDragPosition = 0.0f;
            setState(1);
            this.dragState = 0;
            return;
        }
        if (motionEvent.getAction() == 2 && this.state == 2) {
            // Keeps the bar visible if a fade-out began during the drag.
            show();
            if (this.dragState == 1) {
                float x = motionEvent.getX();
                int[] iArr = this.horizontalDragBounds;
                int i2 = this.dragInset;
                iArr[0] = i2;
                iArr[1] = this.viewWidth - i2;
                // Clamp example: viewWidth 1080 and dragInset 20 give bounds [20, 1060], so a
                // finger at x = 5 counts as 20.
                float max = Math.max(iArr[0], Math.min(iArr[1], x));
                // Moves within 2 px of the thumb centre are ignored and leave the stored drag
                // position unchanged.
                if (Math.abs(this.horizontalThumbPosition - max) < 2.0f) {
                    return;
                }
                int computeScrollDelta = computeScrollDelta(this.horizontalDragPosition, max, this.horizontalDragBounds, this.recyclerView.computeHorizontalScrollRange(), this.recyclerView.computeHorizontalScrollOffset(), this.viewWidth);
                if (computeScrollDelta != 0) {
                    this.recyclerView.scrollBy(computeScrollDelta, 0);
                }
                // Stored even when the delta was 0, so the next move is measured from this finger
                // position.
                this.horizontalDragPosition = max;
            }
            if (this.dragState == 2) {
                float y = motionEvent.getY();
                int[] iArr2 = this.verticalDragBounds;
                int i3 = this.dragInset;
                iArr2[0] = i3;
                iArr2[1] = this.viewHeight - i3;
                float max2 = Math.max(iArr2[0], Math.min(iArr2[1], y));
                if (Math.abs(this.verticalThumbPosition - max2) < 2.0f) {
                    return;
                }
                int computeScrollDelta2 = computeScrollDelta(this.verticalDragPosition, max2, this.verticalDragBounds, this.recyclerView.computeVerticalScrollRange(), this.recyclerView.computeVerticalScrollOffset(), this.viewHeight);
                if (computeScrollDelta2 != 0) {
                    this.recyclerView.scrollBy(0, computeScrollDelta2);
                }
                this.verticalDragPosition = max2;
            }
        }
    }

    /**
     * Scales finger travel from f to f2 over the drag range into content pixels over the
     * scrollable extent (range minus view size), returning 0 if the drag range is empty or the new
     * offset would fall outside [0, extent).
     */
    public final int computeScrollDelta(float f, float f2, int[] iArr, int i, int i2, int i3) {
        int i4 = iArr[1] - iArr[0];
        if (i4 == 0) {
            return 0;
        }
        int i5 = i - i3;
        // Example: bounds [20, 980] give 960 px, range 4000 and view 1000 give extent 3000, so a
        // 96 px move yields (96 / 960) * 3000 = 300; at offset 2800 the target 3100 is out of
        // range and 0 is returned.
        int i6 = (int) (((f2 - f) / i4) * i5);
        int i7 = i2 + i6;
        if (i7 < i5 && i7 >= 0) {
            return i6;
        }
        return 0;
    }

    /**
     * Entering 2 presses the vertical thumb and stops the hide timer; any state but 0 fades in;
     * leaving 2 unpresses and hides after 1200 ms, while entering 1 restarts a 1500 ms hide timer.
     */
    public void setState(int i) {
        if (i == 2 && this.state != 2) {
            this.verticalThumbDrawable.setState(PRESSED_STATE_SET);
            cancelHide();
        }
        if (i == 0) {
            // State 0 only repaints; it does not start a fade-out itself.
            this.recyclerView.invalidate();
        } else {
            show();
        }
        if (this.state == 2 && i != 2) {
            this.verticalThumbDrawable.setState(EMPTY_STATE_SET);
            this.recyclerView.removeCallbacks(this.hideRunnable);
            this.recyclerView.postDelayed(this.hideRunnable, 1200);
        } else if (i == 1) {
            cancelHide();
            this.recyclerView.postDelayed(this.hideRunnable, 1500);
        }
        // Written last because the checks above compare the old value with the new one.
        this.state = i;
    }

    /**
     * x must lie in the thumb column at the right edge, or within half the thumb width of the left
     * edge when Animations.isLayoutRtl reports 1, and y within half the thumb length of its
     * centre.
     */
    public boolean isPointOnVerticalThumb(float f, float f2) {
        if ((Animations.isLayoutRtl(this.recyclerView) == 1) ? f <= this.verticalThumbWidth / 2 : f >= this.viewWidth - this.verticalThumbWidth) {
            int i2 = this.verticalThumbPosition;
            int i3 = this.verticalThumbLength;
            if (f2 >= i2 - (i3 / 2) && f2 <= i2 + (i3 / 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * y must be in the bottom horizontalThumbHeight band and x within half the thumb length of
     * horizontalThumbPosition.
     */
    public boolean isPointOnHorizontalThumb(float f, float f2) {
        if (f2 >= this.viewHeight - this.horizontalThumbHeight) {
            int i = this.horizontalThumbPosition;
            if (f >= i - (this.horizontalThumbLength / 2) && f <= i + (this.horizontalThumbLength / 2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int i = this.viewWidth;
        if (i != this.recyclerView.getWidth() || this.viewHeight != this.recyclerView.getHeight()) {
            this.viewWidth = this.recyclerView.getWidth();
            this.viewHeight = this.recyclerView.getHeight();
            setState(0);
            return;
        }
        if (this.animationState != 0) {
            if (this.verticalVisible) {
                int i2 = this.viewWidth - this.verticalThumbWidth;
                int i3 = this.verticalThumbPosition;
                int i4 = this.verticalThumbLength;
                // Thumb top from its centre, e.g. centre 125 and length 250 give 0.
                int i5 = i3 - (i4 / 2);
                this.verticalThumbDrawable.setBounds(0, 0, this.verticalThumbWidth, i4);
                this.verticalTrackDrawable.setBounds(0, 0, this.verticalTrackWidth, this.viewHeight);
                // In RTL the track stays at the left edge and the thumb is mirrored by scale(-1,
                // 1) after translating by its width, so it still lands within [0, width].
                if (Animations.isLayoutRtl(this.recyclerView) == 1) {
                    this.verticalTrackDrawable.draw(canvas);
                    canvas.translate(this.verticalThumbWidth, i5);
                    canvas.scale(-1.0f, 1.0f);
                    this.verticalThumbDrawable.draw(canvas);
                    canvas.scale(-1.0f, 1.0f);
                    i2 = this.verticalThumbWidth;
                } else {
                    canvas.translate(i2, 0.0f);
                    this.verticalTrackDrawable.draw(canvas);
                    canvas.translate(0.0f, i5);
                    this.verticalThumbDrawable.draw(canvas);
                }
                // Undoes the translations so the canvas is back at its origin for the horizontal
                // bar and later drawing.
                canvas.translate(-i2, -i5);
            }
            if (this.horizontalVisible) {
                int i6 = this.viewHeight - this.horizontalThumbHeight;
                int i7 = this.horizontalThumbPosition;
                int i8 = this.horizontalThumbLength;
                int i9 = i7 - (i8 / 2);
                this.horizontalThumbDrawable.setBounds(0, 0, i8, this.horizontalThumbHeight);
                this.horizontalTrackDrawable.setBounds(0, 0, this.viewWidth, this.horizontalTrackHeight);
                canvas.translate(0.0f, i6);
                this.horizontalTrackDrawable.draw(canvas);
                canvas.translate(i9, 0.0f);
                this.horizontalThumbDrawable.draw(canvas);
                // Restores the canvas origin after drawing the horizontal bar.
                canvas.translate(-i9, -i6);
            }
        }
    }
}
