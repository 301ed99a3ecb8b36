/*
 * Shows a toast centred on the screen. It is built on the application context, so it keeps no
 * reference to the calling activity.
 */
package me.winds.widget.usage;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts shown in the middle of the screen.
 */
public class ToastView {

    public static void showToastInCenter(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
