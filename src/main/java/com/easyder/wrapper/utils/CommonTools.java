package com.easyder.wrapper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.NotificationManagerCompat;

import java.util.Locale;

/**
 * Small helpers about the network, notifications, language and phone numbers.
 */
public class CommonTools {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(UIUtils.getContext()).areNotificationsEnabled();
    }

    /**
     * The name of the current language in itself, e.g. "中文" or "English".
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getDisplayLanguage(locale);
    }

    /**
     * Hides the middle four digits of a mobile number: "13812345678" gives "138****5678". Shorter
     * text is returned as it is.
     */
    public static String replaceMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
