/*
 * Inflates tim_title_bar_layout into itself, keeps the title TextView for setTitle, and wires the
 * back button to finish the activity that hosts the view.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

/**
 * The chat's title bar: a back button that closes the activity and the chat's name.
 */
public class TitleBarLayout extends LinearLayout {
    private TextView mTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tim_title_bar_layout, this);
        mTitle = findViewById(R.id.tim_title_middle);
        findViewById(R.id.tim_title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                // A view's context may be a ContextWrapper around the Activity, so base contexts
                // are unwrapped until an Activity or a non-wrapper is reached; if none is found,
                // the click does nothing.
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        // mTitle comes from findViewById, so the layout must contain tim_title_middle.
        mTitle.setText(title);
    }
}
