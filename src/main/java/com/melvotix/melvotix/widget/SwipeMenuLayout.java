/*
 * Lays the children side by side from x 0: the content at the row's width, then the menu children
 * at their own width and the content's height. The menu is shown by scrolling the whole group, so
 * scrollX runs from 0 (closed) to menuWidth (open). onInterceptTouchEvent takes a gesture from the
 * children once it moves sideways past the touch slop. onTouchEvent then follows the finger and,
 * on release, animates through smoothTo. The dragging flag carries the state between the two
 * handlers.
 */
package com.melvotix.melvotix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content, as wide as the row, and whose other children are the
 * menu laid out to its right. Dragging the row to the left uncovers the menu; on release it opens
 * when more than half of the menu shows, else it closes.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * The pixel distance a finger must move sideways before a drag starts.
     */
    private final int touchSlop;
    private float downX;
    /**
     * downX is set at the down event and measured against the slop; lastX is the previous event's
     * x and gives each move's step.
     */
    private float lastX;
    private boolean dragging;
    /**
     * Kept so that a new animation can cancel the running one.
     */
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View content = getChildAt(0);
        // Requires at least one child; the content is measured to exactly the row's width.
        measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // An UNSPECIFIED width lets each menu child take its natural width; its height is
                // forced to the content's.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // The measured width leaves out the menu, so the menu lies outside the bounds and comes
        // into view only by scrolling.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With a 1080 px row and two 200 px menu children, the content spans 0 to 1080, the
            // menu children 1080 to 1280 and 1280 to 1480, and menuWidth is 400.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * The width of the menu children.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            // GONE children are skipped here as they are in onLayout, so the scroll limit matches
            // what is laid out.
            if (getChildAt(i).getVisibility() != GONE) {
                width += getChildAt(i).getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the sideways distance is checked, so a vertical scroll never starts a drag.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops a parent such as a scrolling list from taking the gesture back for the
                    // rest of it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent, and the child that had it
        // gets ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // The super call lets the group's own click handling see the down; returning true
                // keeps the gesture coming here when no child took it.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left raises the scroll: with scrollX 100, lastX 500 and x
                    // 460 it becomes 140, clamped to the range 0 to menuWidth.
                    scrollTo(Math.max(0, Math.min(menuWidth(), (int) (getScrollX() + lastX - ev.getX()))), 0);
                }
                // Updated even before a drag starts, so the first drag step is measured from the
                // previous event and not from the down.
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With menuWidth 400, a release at 201 opens to 400 and a release at 200
                    // closes to 0.
                    smoothTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                    return true;
                }
                // A release without a drag falls through to super, so a tap can still become a
                // click.
                break;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isMenuOpen() {
        // Also true while the menu is only partly open or is animating.
        return getScrollX() > 0;
    }

    public void smoothToCloseMenu() {
        smoothTo(0);
    }

    private void smoothTo(int x) {
        // Cancelling first keeps two animations from driving the scroll at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
