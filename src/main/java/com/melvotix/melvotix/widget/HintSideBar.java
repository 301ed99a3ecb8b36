/*
 * Stacks a square hint TextView at the start edge, vertically centred, and a SideBar along the end
 * edge. This view listens to its own SideBar, shows or hides the hint, and then passes each event
 * on to the listener set here. A null outside listener still leaves the hint working.
 */
package com.melvotix.melvotix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * A SideBar with the chosen letter shown large in a hint beside it while the finger is down.
 */
public class HintSideBar extends FrameLayout implements SideBar.OnChooseLetterChangedListener {
    private final SideBar sideBar;
    private final TextView hint;
    private SideBar.OnChooseLetterChangedListener listener;

    public HintSideBar(Context context) {
        this(context, null);
    }

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(28);
        hint.setGravity(Gravity.CENTER);
        // A semi-transparent black backdrop behind the white letter.
        hint.setBackgroundColor(Color.parseColor("#99000000"));
        hint.setVisibility(View.GONE);
        // 120 design units are converted to pixels by AutoUtils and used for both sides, so the
        // hint is square.
        int size = AutoUtils.getPercentWidthSize(120);
        addView(hint, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START));
        sideBar = new SideBar(context);
        // Added after the hint, so where the two overlap the bar is drawn on top and gets the
        // touches first.
        addView(sideBar, new LayoutParams(AutoUtils.getPercentWidthSize(40), LayoutParams.MATCH_PARENT, Gravity.END));
        // Only this view listens to the inner bar; outside listeners get the events through the
        // forwarding below.
        sideBar.setOnChooseLetterChangedListener(this);
    }

    public void setOnChooseLetterChangedListener(SideBar.OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChooseLetter(String s) {
        // The text is set before the view is shown, so it never shows the previous letter.
        hint.setText(s);
        hint.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onChooseLetter(s);
        }
    }

    @Override
    public void onNoChooseLetter() {
        hint.setVisibility(View.GONE);
        if (listener != null) {
            listener.onNoChooseLetter();
        }
    }
}
