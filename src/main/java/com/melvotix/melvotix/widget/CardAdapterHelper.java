package com.melvotix.melvotix.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * Sizes the cards of a horizontal card list for CardScaleHelper: each card is the list's width
 * less a side strip at each end, so the neighbours peek in, and the first and last cards get a
 * margin that lets them stop in the middle.
 */
public class CardAdapterHelper {
    /** The gap inside each card side, in 750-px design units. */
    static final int PAGE_PADDING = 15;
    /** How much of a neighbour card shows at each side, in 750-px design units. */
    static final int SHOW_SIDE_CARD_WIDTH = 30;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = parent.getWidth() - 2 * AutoUtils.getPercentWidthSize(PAGE_PADDING + SHOW_SIDE_CARD_WIDTH);
        itemView.setLayoutParams(params);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = AutoUtils.getPercentWidthSize(PAGE_PADDING);
        itemView.setPadding(padding, 0, padding, 0);
        int end = padding + AutoUtils.getPercentWidthSize(SHOW_SIDE_CARD_WIDTH);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.leftMargin = position == 0 ? end : 0;
        params.rightMargin = position == itemCount - 1 ? end : 0;
        itemView.setLayoutParams(params);
    }
}
