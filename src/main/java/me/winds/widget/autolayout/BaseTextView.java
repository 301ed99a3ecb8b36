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

/**
 * A text view that can take the app theme colour. Attributes (base_view_text): bt_theme "none"
 * (default: a plain text view), "background" (a rounded background in the theme colour, radius
 * bt_rounded_corners, default AutoUtils.getPercentHeightSize(10)) or "text" (the text in the theme
 * colour).
 */
public class BaseTextView extends AppCompatTextView {
    private static final int THEME_NONE = 0;
    private static final int THEME_BACKGROUND = 1;
    private static final int THEME_TEXT = 2;

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_view_text);
        int theme = a.getInt(R.styleable.base_view_text_bt_theme, THEME_NONE);
        float radius = a.getDimension(R.styleable.base_view_text_bt_rounded_corners, AutoUtils.getPercentHeightSize(10));
        a.recycle();
        int color = Color.parseColor(AppThemeColor.getColor());
        if (theme == THEME_BACKGROUND) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(color);
            gd.setCornerRadius(radius);
            setBackground(gd);
        } else if (theme == THEME_TEXT) {
            setTextColor(color);
        }
    }
}
