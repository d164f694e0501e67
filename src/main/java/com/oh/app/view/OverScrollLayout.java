/*
 * Lets its parent take over an upward drag once a nested list has reached its end and its last
 * visible item stops above the bottom edge of a nested CoordinatorLayout. It finds the
 * RecyclerView and the CoordinatorLayout by searching its own subtree when constructed and again
 * whenever a child is added, since children may arrive after construction. onInterceptTouchEvent
 * records the pointer and y position on ACTION_DOWN and takes over on ACTION_MOVE once the finger
 * has risen more than the touch slop. onTouchEvent then consumes the MOVE events it receives.
 */
package com.oh.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class OverScrollLayout extends RelativeLayout {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public RecyclerView recyclerView;
    public View coordinatorView;

    public float downY;
    /**
     * The platform's scaled slop, in pixels, that an upward move must exceed before the drag is
     * taken over.
     */
    public int touchSlop;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Reused screen-position buffers so each move event avoids new allocations; index 1 holds the
     * y coordinate.
     */
    public final int[] childLocation = new int[2];
    public final int[] parentLocation = new int[2];

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        findRecyclerView(this);
        findCoordinatorLayout(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Each addView overload goes through this method, so the search runs again after every
        // insertion.
        super.addView(child, index, params);
        findRecyclerView(this);
        findCoordinatorLayout(this);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        boolean added = super.addViewInLayout(child, index, params, preventRequestLayout);
        findRecyclerView(this);
        findCoordinatorLayout(this);
        return added;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Preconditions.checkNotNullParameter(ev, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                int pointerIndex = ev.findPointerIndex(activePointerId);
                // -1 marks a missing pointer; ACTION_MOVE gives up when its own reading hits this
                // value.
                downY = pointerIndex < 0 ? -1 : ev.getY(pointerIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) return false;
                int activePointerIndex = ev.findPointerIndex(activePointerId);
                float moveY = activePointerIndex < 0 ? -1 : ev.getY(activePointerIndex);
                if (moveY == -1) return false;
                // 列表无法继续向下滚动，且最后一项底部未到达容器底部时，可拦截上滑
                boolean isCanScroll = false;
                if (recyclerView != null && coordinatorView != null) {
                    // The check continues only when the list cannot scroll further down, the
                    // layout manager is a LinearLayoutManager and the last visible item has a
                    // view; a missing list or coordinator leaves the flag false.
                    isCanScroll = !recyclerView.canScrollVertically(1);
                    if (isCanScroll) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                            int lastIndex = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            View lastView = layoutManager.findViewByPosition(lastIndex);
                            if (lastView != null) {
                                lastView.getLocationOnScreen(childLocation);
                                coordinatorView.getLocationOnScreen(parentLocation);
                                // Compares screen bottoms, e.g. an item at y 1500 with height 200
                                // ends at 1700, under a coordinator at y 0 with height 1800 that
                                // ends at 1800, so there is empty space and the drag may be taken.
                                if (childLocation[1] + lastView.getHeight()
                                        < parentLocation[1] + coordinatorView.getHeight()) {
                                    isCanScroll = true;
                                } else {
                                    isCanScroll = false;
                                }
                            } else {
                                isCanScroll = false;
                            }
                        } else {
                            isCanScroll = false;
                        }
                    } else {
                        isCanScroll = false;
                    }
                }
                // Only upward movement counts: with downY 800, moveY 780 and slop 16 the rise of
                // 20 exceeds the slop and the gesture is intercepted.
                if (isCanScroll && (downY - moveY) > touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        Preconditions.checkNotNullParameter(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Consumes MOVE events delivered after interception without moving anything; every
                // other action returns false.
                return true;
        }
        return false;
    }

    /**
     * Returns true only when the view itself is a RecyclerView; a parent stops scanning its own
     * children once a direct child matches but reports false upward, so sibling branches higher up
     * are still searched and a later match overwrites the field. When nothing matches, the field
     * keeps its earlier value.
     */
    public final boolean findRecyclerView(View child) {
        if (child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }
        if (child instanceof ViewGroup) {
            int count = ((ViewGroup) child).getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = ((ViewGroup) child).getChildAt(i);
                if (findRecyclerView(childView)) return false;
            }
        }
        return false;
    }

    /**
     * Same search as findRecyclerView, applied to CoordinatorLayout and the coordinatorView field.
     */
    public final boolean findCoordinatorLayout(View child) {
        if (child instanceof CoordinatorLayout) {
            coordinatorView = child;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }
        if (child instanceof ViewGroup) {
            int count = ((ViewGroup) child).getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = ((ViewGroup) child).getChildAt(i);
                if (findCoordinatorLayout(childView)) return false;
            }
        }
        return false;
    }

}
