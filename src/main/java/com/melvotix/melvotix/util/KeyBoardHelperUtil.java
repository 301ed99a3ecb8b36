package com.melvotix.melvotix.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, from the height its window
 * content loses. onCreate starts watching the decor view's layouts.
 */
public class KeyBoardHelperUtil {
    private final Activity activity;
    private OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener;
    /**
     * The visible height of the window with no keyboard, and the keyboard height last reported.
     */
    private int fullHeight;
    private int keyBoardHeight;

    public KeyBoardHelperUtil(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        View content = activity.getWindow().getDecorView();
        content.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener) {
        this.onKeyBoardStatusChangeListener = onKeyBoardStatusChangeListener;
    }

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.bottom - rect.top;
            if (visibleHeight > fullHeight) {
                fullHeight = visibleHeight;
            }
            // A loss of more than a quarter of the window is taken as the keyboard; anything less
            // (a status or navigation bar change) is not.
            int height = fullHeight - visibleHeight;
            boolean open = height > fullHeight / 4;
            if (open && height != keyBoardHeight) {
                keyBoardHeight = height;
                if (onKeyBoardStatusChangeListener != null) {
                    onKeyBoardStatusChangeListener.OnKeyBoardPop(height);
                }
            } else if (!open && keyBoardHeight != 0) {
                int old = keyBoardHeight;
                keyBoardHeight = 0;
                if (onKeyBoardStatusChangeListener != null) {
                    onKeyBoardStatusChangeListener.OnKeyBoardClose(old);
                }
            }
        }
    };

    public interface OnKeyBoardStatusChangeListener {
        void OnKeyBoardPop(int keyBoardheight);

        void OnKeyBoardClose(int oldKeyBoardheight);
    }
}
