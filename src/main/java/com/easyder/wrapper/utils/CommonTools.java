package com.easyder.wrapper.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.NotificationManagerCompat;

import com.tencent.mmkv.MMKV;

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
     * Makes the language kept under "language" (a tag of s_arr_language_tag, e.g. "en") that of
     * the process and of the context's and the application's resources; with none kept, the
     * system's stays.
     */
    public static void applyLanguage(Context context) {
        String tag = MMKV.defaultMMKV().decodeString("language");
        if (tag == null) {
            return;
        }
        Locale locale = Locale.forLanguageTag(tag);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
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
