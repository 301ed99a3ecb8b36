/*
 * Shows toasts on the main thread for callers on any thread, by posting to the main looper and
 * using the application instance as the context, so no activity is needed.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melvotix.melvotix.WrapperApplication;

/**
 * Toasts from any thread (shown on the main thread).
 */
public class ToastUtil {

    public static void toastLongMessage(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    private static void toast(final String message, final int duration) {
        // Posting holds the toast back until the main thread's current work ends, even when the
        // caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WrapperApplication.getInstance(), message, duration).show();
            }
        });
    }
}
