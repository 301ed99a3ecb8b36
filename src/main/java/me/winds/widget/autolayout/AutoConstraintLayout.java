package me.winds.widget.autolayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout for layouts sized in design pixels (see AutoUtils). Used as the track of a
 * switch, setOpen colours it with the theme colour when open and grey when closed.
 */
public class AutoConstraintLayout extends ConstraintLayout {
    private static final int CLOSED_COLOR = Color.parseColor("#DDDDDD");

    public AutoConstraintLayout(Context context) {
        super(context);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the switch state: a fully rounded background in the theme colour when open, grey
     * when closed.
     */
    public void setOpen(boolean open) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(open ? Color.parseColor(AppThemeColor.getColor()) : CLOSED_COLOR);
        gd.setCornerRadius(10000f);
        setBackground(gd);
    }
}
