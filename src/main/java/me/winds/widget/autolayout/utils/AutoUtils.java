package me.winds.widget.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales sizes given in pixels of a 750 x 1334 design to the screen.
 */
public class AutoUtils {
    public static final int DESIGN_WIDTH = 750;
    public static final int DESIGN_HEIGHT = 1334;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * px * screen width / 750; a positive size never scales to 0.
     */
    public static int getPercentWidthSize(int px) {
        return scale(px, getScreenWidth(), DESIGN_WIDTH);
    }

    /**
     * px * screen height / 1334; a positive size never scales to 0.
     */
    public static int getPercentHeightSize(int px) {
        return scale(px, getScreenHeight(), DESIGN_HEIGHT);
    }

    /**
     * The screen pixels of one design pixel of height.
     */
    public static float getPercentHeight1px() {
        return getScreenHeight() * 1f / DESIGN_HEIGHT;
    }

    /**
     * Scales the view's positive width, height and margins from design pixels by the screen
     * width.
     */
    public static void auto(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = getPercentWidthSize(params.width);
        }
        if (params.height > 0) {
            params.height = getPercentWidthSize(params.height);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = getPercentWidthSize(margins.leftMargin);
            margins.topMargin = getPercentWidthSize(margins.topMargin);
            margins.rightMargin = getPercentWidthSize(margins.rightMargin);
            margins.bottomMargin = getPercentWidthSize(margins.bottomMargin);
        }
        view.setLayoutParams(params);
    }

    private static int scale(int px, int screen, int design) {
        int size = (int) ((long) px * screen / design);
        if (size == 0 && px > 0) {
            return 1;
        }
        return size;
    }
}
