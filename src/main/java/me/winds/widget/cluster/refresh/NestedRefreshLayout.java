/*
 * Adds pull-to-refresh to its content. A header is inserted above the children at zero height.
 * Interception takes over a downward drag only while no visible descendant can scroll up, and
 * onTouchEvent then grows the header by half the drag distance. Releasing past refreshHeight sets
 * refreshing, pins the header at that height and calls the listener. refreshFinish must be called
 * afterwards, because startsDrag refuses every new drag while refreshing is set.
 */
package me.winds.widget.cluster.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.winds.widget.R;

/**
 * Pull-to-refresh around a list: pulling the content down while it is at its top shows a header;
 * releasing it far enough calls OnRefreshListener.onRefresh and keeps the header until
 * refreshFinish(). getTouchDownX() is the screen x of the last touch down, for placing popups.
 */
public class NestedRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private final int touchSlop;
    /**
     * 56 dp in pixels. It is both the pull that triggers a refresh and the height the header keeps
     * while refreshing; with density 2 it is 112 px.
     */
    private final int refreshHeight;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Half the downward distance from downY, in pixels; it is reset to 0 after each release.
     */
    private int pull;
    private int touchDownX;

    public NestedRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        header = (TextView) LayoutInflater.from(context).inflate(R.layout.wrapper_refresh_header, this, false);
        // Index 0 keeps the header above any children added from XML, and height 0 hides it until
        // a drag starts.
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Ends the refresh and hides the header.
     */
    public void refreshFinish() {
        refreshing = false;
        dragging = false;
        setHeaderHeight(0);
    }

    /**
     * The screen x of the last touch down, in pixels.
     */
    public int getTouchDownX() {
        return touchDownX;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) ev.getRawX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Children receive the events until a drag starts. From then on this layout takes the
        // gesture, and its onTouchEvent runs.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Consuming the down event lets the following moves reach this layout when no
                // child took the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    // Example with density 2: a 250 px drag gives a pull of 125, which is at least
                    // 112, so the release text shows. A 600 px drag gives a pull of 300, but the
                    // header is capped at 224.
                    pull = (int) Math.max(0, (ev.getY() - downY) / 2);
                    setHeaderHeight(Math.min(pull, refreshHeight * 2));
                    header.setText(pull >= refreshHeight ? R.string.wrapper_refresh_release : R.string.wrapper_refresh_pull);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Short of the threshold, the header simply collapses and no refresh starts.
                    if (pull >= refreshHeight) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        header.setText(R.string.wrapper_refreshing);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    pull = 0;
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startsDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = Math.abs(ev.getX() - downX);
        // A drag must go down further than the touch slop and more vertically than sideways, with
        // no refresh running and the content already at its top.
        return !refreshing && dy > touchSlop && dy > dx && !canScrollUp(this);
    }

    private boolean canScrollUp(View view) {
        // The layout itself is skipped so that only its descendants decide; the header is skipped
        // below, and invisible children are ignored.
        if (view != this && view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child != header && child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // Only a changed height requests a new layout, since moves keep passing the same value
        // once the cap is reached.
        if (params.height != height) {
            params.height = height;
            header.setLayoutParams(params);
        }
    }
}
