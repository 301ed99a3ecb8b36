/*
 * Starts Glide image loads into image views, skipping any request whose context is null or belongs
 * to an activity that is finishing or destroyed. One placeholder resource doubles as the loading,
 * error and empty-url image.
 */
package com.easyder.wrapper.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into image views with Glide.
 */
public class ImageManager {

    /**
     * Placeholder 0 means no placeholder, error or fallback image.
     */
    public static void load(Context context, ImageView imageView, String url) {
        load(context, imageView, url, 0);
    }

    /**
     * Loads the url; placeholder (when not 0) shows while loading and for an empty or failed url.
     */
    public static void load(Context context, ImageView imageView, String url, int placeholder) {
        // Glide refuses to start a load for a destroyed activity, so such requests are dropped
        // here instead.
        if (context == null || imageView == null || isDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            // The same resource covers loading, a failed load and a null model.
            options = options.placeholder(placeholder).error(placeholder).fallback(placeholder);
        }
        // An empty url becomes null so that Glide shows the fallback image rather than trying to
        // load "".
        Glide.with(context).load(url == null || url.isEmpty() ? null : url).apply(options).into(imageView);
    }

    private static boolean isDestroyed(Context context) {
        // Unwraps wrapper contexts until an Activity appears. The application context's base is
        // not a wrapper, so the walk ends and gives false.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
