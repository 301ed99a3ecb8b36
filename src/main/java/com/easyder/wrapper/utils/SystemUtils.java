package com.easyder.wrapper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Facts about the device.
 */
public class SystemUtils {

    /**
     * The phone number of the SIM, or "" when it is unknown or not permitted.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getTel() {
        try {
            TelephonyManager manager = (TelephonyManager) UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager == null ? null : manager.getLine1Number();
            return number == null ? "" : number;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
