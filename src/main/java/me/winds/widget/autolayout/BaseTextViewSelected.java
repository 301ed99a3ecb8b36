/*
 * Text view whose background is a rounded GradientDrawable that switches between a theme colour
 * and a default colour. Every constructor reads the corner radius and default colour from XML
 * attributes, falling back to AutoUtils.getPercentHeightSize(10) and white, then draws the
 * unselected state. setSelecteds later swaps only the fill colour and keeps the same radius.
 */
package me.winds.widget.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import me.winds.widget.R;
import me.winds.widget.autolayout.utils.AutoUtils;

public class BaseTextViewSelected extends AppCompatTextView {
    private float rtvRadius;
    private int default_Background_color;
    public BaseTextViewSelected(Context context) {
        super(context);
        init(context, null);
    }

    public BaseTextViewSelected(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseTextViewSelected(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initAttrs(context, attrs);

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // With attrs null, as from the one-argument constructor, no attribute values are found, so
        // both fallback values apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_view_text_selected);
        rtvRadius = a.getDimension(R.styleable.base_view_text_selected_bss_rounded_corners, AutoUtils.getPercentHeightSize(10));
        default_Background_color = a.getColor(R.styleable.base_view_text_selected_bs_default_Background_color, Color.WHITE);

        setSelecteds(false);
    }



    /**
     * A fresh drawable is built on every call, so the radius from initAttrs is applied each time;
     * AppThemeColor.getColor must return a string Color.parseColor accepts, or selecting throws
     * IllegalArgumentException.
     */
    public void setSelecteds(boolean bol) {
        GradientDrawable gd = new GradientDrawable();
        if (bol){
            gd.setColor(Color.parseColor(AppThemeColor.getColor()));
        }else {
            gd.setColor(default_Background_color);
        }
        gd.setCornerRadius(rtvRadius);
        setBackground(gd);
    }
}
