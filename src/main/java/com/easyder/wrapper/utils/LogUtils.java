package com.easyder.wrapper.utils;

import android.util.Log;

/**
 * The app's log, under the tag "wrapper".
 */
public class LogUtils {
    private static final String TAG = "wrapper";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
