package com.melvotix.melvotix.widget;

import android.text.TextUtils;

/**
 * Helpers of the letter-indexed lists.
 */
public class Utils {

    /**
     * The upper-case first letter of the name, or '#' when the name is empty or does not start
     * with a Latin letter.
     */
    public static char getHeadChar(String name) {
        if (TextUtils.isEmpty(name)) {
            return '#';
        }
        char c = Character.toUpperCase(name.trim().isEmpty() ? '#' : name.trim().charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }
}
