/*
 * Reads and writes string values in one private shared-preferences file, where writing null
 * deletes the key.
 */
package com.easyder.wrapper.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's shared preferences. Putting null removes the key.
 */
public class PreferenceUtils {
    /**
     * The file name all reads and writes share.
     */
    private static final String NAME = "wrapper_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // After removal, getPreference returns the caller's default again.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }
}
