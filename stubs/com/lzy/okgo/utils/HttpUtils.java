// Stand-in for OkGo's HttpUtils (com.lzy.net:okgo): not served by Maven Central.
// Only runOnUiThread, which posts to a Handler on the main Looper.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {

    private static Handler mainHandler;

    private HttpUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        synchronized (HttpUtils.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
