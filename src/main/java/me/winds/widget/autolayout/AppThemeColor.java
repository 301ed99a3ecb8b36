package me.winds.widget.autolayout;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * The app's theme colour as "#RRGGBB", set from the server's configs.
 */
public class AppThemeColor {
    public static final String DEFAULT_COLOR = "#1E88E5";
    private static String color = DEFAULT_COLOR;

    public static String getColor() {
        return color;
    }

    /**
     * Stores the colour; an empty or unparsable value keeps the current one.
     */
    public static void setColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            Color.parseColor(value);
            color = value;
        } catch (IllegalArgumentException e) {
            // keeps the current colour
        }
    }
}
