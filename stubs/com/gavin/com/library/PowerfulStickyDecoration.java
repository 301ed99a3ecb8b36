// Stand-in for PowerfulStickyDecoration (com.gavin.com.library): not served by Maven Central.
// An ItemDecoration that reserves groupHeight above the first item of each group (where the group
// name changes) and draws the group's header view there; the header of the group at the top sticks
// until the next group pushes it up. Taps on a drawn header go to the OnGroupClickListener.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.OnGroupClickListener;
import com.gavin.com.library.listener.PowerGroupListener;

import java.util.ArrayList;
import java.util.List;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener groupListener;
    private final boolean cacheEnable;
    private final int groupHeight;
    private final OnGroupClickListener clickListener;

    /** Header views by the group's first adapter position. */
    private final SparseArray<View> headerCache = new SparseArray<>();
    /** Where headers were drawn last time: bounds and the group's first position. */
    private final List<Rect> drawnBounds = new ArrayList<>();
    private final List<Integer> drawnPositions = new ArrayList<>();
    private final List<View> drawnHeaders = new ArrayList<>();
    private RecyclerView touchedList;

    private PowerfulStickyDecoration(Builder builder) {
        this.groupListener = builder.groupListener;
        this.cacheEnable = builder.cacheEnable;
        this.groupHeight = builder.groupHeight;
        this.clickListener = builder.clickListener;
    }

    /** Replaces the header of the group holding position with view, and redraws the list. */
    public void notifyRedraw(RecyclerView recyclerView, View view, int position) {
        int first = groupStart(position);
        if (view == null) {
            headerCache.remove(first);
        } else {
            headerCache.put(first, view);
        }
        recyclerView.invalidate();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupStart(position)) {
            outRect.top = groupHeight;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        listenForClicks(parent);
        drawnBounds.clear();
        drawnPositions.clear();
        drawnHeaders.clear();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int stickyBottom = parent.getPaddingTop() + groupHeight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || groupListener.getGroupName(position) == null) {
                continue;
            }
            boolean start = isGroupStart(position);
            int bottom;
            if (drawnPositions.isEmpty()) {
                // the topmost item: its group's header sticks, pushed up by the next group
                bottom = Math.max(stickyBottom, child.getTop());
                if (isGroupEnd(position) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            } else if (start) {
                bottom = child.getTop();
            } else {
                continue;
            }
            int first = groupStart(position);
            View header = header(first, right - left);
            if (header == null) {
                continue;
            }
            Rect bounds = new Rect(left, bottom - groupHeight, right, bottom);
            canvas.save();
            canvas.clipRect(bounds);
            canvas.translate(bounds.left, bounds.top);
            header.draw(canvas);
            canvas.restore();
            drawnBounds.add(bounds);
            drawnPositions.add(first);
            drawnHeaders.add(header);
        }
    }

    private View header(int first, int width) {
        View header = cacheEnable ? headerCache.get(first) : null;
        if (header == null) {
            header = groupListener.getGroupView(first);
            if (header == null) {
                return null;
            }
            if (cacheEnable) {
                headerCache.put(first, header);
            }
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, groupHeight));
        }
        if (header.getWidth() != width || header.getHeight() != groupHeight || header.isLayoutRequested()) {
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, width, groupHeight);
        }
        return header;
    }

    private boolean isGroupStart(int position) {
        String name = groupListener.getGroupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(groupListener.getGroupName(position - 1));
    }

    private boolean isGroupEnd(int position) {
        String name = groupListener.getGroupName(position);
        return name != null && !name.equals(groupListener.getGroupName(position + 1));
    }

    private int groupStart(int position) {
        String name = groupListener.getGroupName(position);
        int first = position;
        while (name != null && first > 0 && name.equals(groupListener.getGroupName(first - 1))) {
            first--;
        }
        return first;
    }

    private void listenForClicks(final RecyclerView parent) {
        if (touchedList == parent || clickListener == null) {
            return;
        }
        touchedList = parent;
        final GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return onTap(parent, (int) event.getX(), (int) event.getY());
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                if (!isAddedTo(recyclerView)) {
                    recyclerView.removeOnItemTouchListener(this);
                    return false;
                }
                return detector.onTouchEvent(event);
            }
        });
    }

    private boolean isAddedTo(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i) == this) {
                return true;
            }
        }
        return false;
    }

    private boolean onTap(RecyclerView parent, int x, int y) {
        for (int i = 0; i < drawnBounds.size(); i++) {
            Rect bounds = drawnBounds.get(i);
            if (!bounds.contains(x, y)) {
                continue;
            }
            int id = childIdAt(drawnHeaders.get(i), x - bounds.left, y - bounds.top);
            clickListener.onClick(drawnPositions.get(i), id);
            return true;
        }
        return false;
    }

    /** The id of the deepest view with an id under (x, y) in the header, else the header's id. */
    private static int childIdAt(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    int id = childIdAt(child, x - child.getLeft(), y - child.getTop());
                    if (id != View.NO_ID) {
                        return id;
                    }
                }
            }
        }
        return view.getId();
    }

    public static class Builder {

        private final PowerGroupListener groupListener;
        private boolean cacheEnable;
        private int groupHeight = 120;
        private OnGroupClickListener clickListener;

        private Builder(PowerGroupListener groupListener) {
            this.groupListener = groupListener;
        }

        public static Builder init(PowerGroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            this.cacheEnable = cacheEnable;
            return this;
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public Builder setOnClickListener(OnGroupClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }
}
