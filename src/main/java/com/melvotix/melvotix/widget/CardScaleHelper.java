package com.melvotix.melvotix.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * Makes a horizontal list of CardAdapterHelper cards page like a gallery: a fling or drag snaps a
 * card to the middle, the middle card is full size and its neighbours shrink to SCALE as they move
 * away, and the listener hears the position of the card that comes to the middle.
 */
public class CardScaleHelper {
    private static final float SCALE = 0.9f;

    private RecyclerView mRecyclerView;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private onCurrentItemChangeListener mListener;
    private int mCurrentItemPos;
    private int mCurrentItemOffset;
    private int mOnePageWidth;

    /**
     * Throws if the list already has an OnFlingListener (the snap helper sets its own).
     */
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dx == 0 || mOnePageWidth <= 0) {
                    return;
                }
                mCurrentItemOffset += dx;
                int position = Math.round(mCurrentItemOffset / (float) mOnePageWidth);
                if (position != mCurrentItemPos) {
                    mCurrentItemPos = position;
                    if (mListener != null) {
                        mListener.onPageSelected(position);
                    }
                }
                scaleCards();
            }
        });
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int side = AutoUtils.getPercentWidthSize(CardAdapterHelper.PAGE_PADDING + CardAdapterHelper.SHOW_SIDE_CARD_WIDTH);
                mOnePageWidth = mRecyclerView.getWidth() - 2 * side;
                // brings the current card to the middle; onScrolled counts the offset
                mRecyclerView.scrollBy(mCurrentItemPos * mOnePageWidth, 0);
                scaleCards();
            }
        });
    }

    private void scaleCards() {
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int position = mRecyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mOnePageWidth <= 0) {
                continue;
            }
            float distance = Math.min(1f, Math.abs(position * mOnePageWidth - mCurrentItemOffset) / (float) mOnePageWidth);
            child.setScaleY(1f - (1f - SCALE) * distance);
        }
    }

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }

    public void addonCurrentItemChangeListener(onCurrentItemChangeListener listener) {
        mListener = listener;
    }

    public interface onCurrentItemChangeListener {
        void onPageSelected(int position);
    }
}
