/*
 * Resolves strings, string arrays, colors and drawables through the application context. The
 * context is found once by reflection and then cached in a static field.
 */
package com.easyder.wrapper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource look-ups through the application context.
 */
public class UIUtils {
    /**
     * Holds the application context, not an activity, which is why the leak lint warning is
     * suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * The running application, found through ActivityThread.currentApplication().
     */
    public static Context getContext() {
        // Looked up lazily; while no application is known the field stays null and the lookup is
        // tried again on the next call.
        if (context == null) {
            try {
                // Reflective call of the static ActivityThread.currentApplication(), so null is
                // passed as the target.
                Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (application != null) {
                    context = ((Context) application).getApplicationContext();
                    // Falls back to the application object itself if it gives no application
                    // context.
                    if (context == null) {
                        context = (Context) application;
                    }
                }
            } catch (Exception e) {
                // Any reflection failure becomes an unchecked exception for the caller.
                throw new IllegalStateException("no application", e);
            }
        }
        return context;
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }
}
