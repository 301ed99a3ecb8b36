/*
 * Splits its height into one equal cell per entry of LETTERS and draws each letter centred in its
 * cell, with the chosen one in the theme colour. dispatchTouchEvent maps the finger's y to a cell,
 * updates choose, redraws, and tells the listener. choose is -1 when no letter is chosen.
 */
package com.melvotix.melvotix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * The letter index beside a list sorted by initial: '↑', A to Z and '#', one under the other.
 * Touching or sliding over a letter reports it; lifting the finger reports that none is chosen.
 */
public class SideBar extends View {
    /**
     * The index in this array is the cell index from the top, so this order is both the order on
     * screen and the value reported for each cell.
     */
    public static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String s);

        void onNoChooseLetter();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChooseLetterChangedListener listener;
    /**
     * An index into LETTERS, or -1 for none; onDraw reads it to pick the highlight.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(AutoUtils.getPercentWidthSize(22));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height divided by the 28 entries, e.g. 560 px gives cells of 20 px.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor(AppThemeColor.getColor()) : Color.parseColor("#666666"));
            // The baseline is the cell's middle plus a third of the text size, which roughly
            // centres the glyph vertically; with 20 px cells and 22 px text, letter 0 sits at 10 +
            // 7.33.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With a height of 560 and y = 100, the index is (int)(5.0) = 5, which is "E". The cast
        // truncates toward zero, so a y up to one cell above the top still gives 0.
        int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (listener != null) {
                    listener.onNoChooseLetter();
                }
                break;
            default:
                // Only a move into a different cell reports; sliding inside one cell or beyond
                // either end keeps the last choice without repeating the callback.
                if (index >= 0 && index < LETTERS.length && index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onChooseLetter(LETTERS[index]);
                    }
                }
                break;
        }
        invalidate();
        // Consuming every event, including the down, keeps the move and up events of the gesture
        // coming here without going through onTouchEvent.
        return true;
    }
}
