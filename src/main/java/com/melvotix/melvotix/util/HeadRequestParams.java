/*
 * Builds the header map sent with requests. Callers add entries with put or putWithoutEmpty, then
 * call get(), which runs putToken to fill in the token and the device, user and city fields from
 * preferences and WrapperApplication state. get() then logs a copy with the token masked and
 * returns the live map. The device identifier comes from getUniqueID, which falls back from
 * ANDROID_ID to a build-derived UUID and then to a random UUID. getUid and getDeviceId are
 * separate device-id lookups with their own fallbacks.
 */
package com.melvotix.melvotix.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.me.vo.MemberVo;
import com.easyder.wrapper.utils.LogUtils;
import com.easyder.wrapper.utils.PreferenceUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class HeadRequestParams {
    /**
     * Putting a key that already exists replaces its value, so a key set twice keeps the last
     * value.
     */
    ArrayMap<String, String> params = new ArrayMap<>();

    public HeadRequestParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * 附带token
     *
     * @return
     */
    public HeadRequestParams putToken() {
        // A missing or empty saved token is sent as an empty string; otherwise the stored token is
        // sent.
        String token = PreferenceUtils.getPreference(WrapperApplication.getInstance(), "Token", "");
        if (TextUtils.isEmpty(token)) {
            params.put("token", "");
        } else {
            params.put("token", TextUtils.isEmpty(token) ? "" : token);
        }
        params.put("equipmentbrand", "android");
        // equipmentsystem joins Build.MODEL and the SDK string with no separator, e.g. model "X1"
        // on SDK "29" gives "X129".
        params.put("equipmentmodel", Build.BRAND);
        params.put("equipmentsystem", Build.MODEL + Build.VERSION.SDK);
        // The identifier is recomputed through getUniqueID on every call rather than read from
        // preferences.
        params.put("equipmentidentify", getUniqueID(WrapperApplication.getInstance()));//设备唯一标识码
        params.put("applabel", getAppLabel());
        // Location is always sent as the fixed text "0".
        params.put("longitude", "0");
        params.put("latitude", "0");
        // userid and citycode reflect WrapperApplication state at the moment get() runs, so a
        // login or config change made before get() shows up in the headers.
        MemberVo memberVo = WrapperApplication.getMemberVo();
        if (memberVo == null) {
            params.put("userid", "");
        } else {
            params.put("userid", TextUtils.isEmpty(memberVo.user_id) ? "" : memberVo.user_id);
        }

        ConfigsVo configsVo = WrapperApplication.getConfigsVoBean();
        if (configsVo != null) {
            params.put("citycode", TextUtils.isEmpty(configsVo.local_city_code) ? "" : configsVo.local_city_code);
        } else {
            params.put("citycode", "");
        }

        params.put("androidversion", "1.2.0");
        return this;
    }

    /**
     * Tries, in order, the saved "equipmentidentify" preference, the telephony device id,
     * Build.SERIAL and finally a generated string; getDeviceId throwing SecurityException is
     * caught so the later fallbacks still run.
     */
    public String getUid() {
        String imei = PreferenceUtils.getPreference(WrapperApplication.getInstance(), "equipmentidentify", "");
        if (TextUtils.isEmpty(imei)) {
            TelephonyManager tm = (TelephonyManager) WrapperApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                imei = tm.getDeviceId();
            } catch (SecurityException e) {
                // Android 10 and later refuse the device id to ordinary apps: the fallbacks follow.
            }
        }

        if (TextUtils.isEmpty(imei)) {
            imei = android.os.Build.SERIAL;
        }

        // Last resort: epoch milliseconds, a comma and rand.nextInt(100000), a value from 0 to
        // 99999, so two calls almost never give the same string; the result is returned but not
        // saved here.
        if (TextUtils.isEmpty(imei)) {
            Random rand = new Random();
            int num = rand.nextInt(100000);
            Long curTimeMills = System.currentTimeMillis();
            imei = curTimeMills + "," + num;
        }
        return imei;
    }

    /**
     * 获取应用标签
     *
     * @return
     */
    private String getAppLabel() {
        ConfigsVo configsVo = WrapperApplication.getConfigsVoBean();
        if (configsVo != null) {
            return configsVo.app_label;
        }
        return "";
    }


    /**
     * Skips null values and strings that are empty after trim, so "  " adds nothing and leaves any
     * earlier value for that key in place.
     */
    public HeadRequestParams putWithoutEmpty(String key, String value) {
        if (value != null) {
            if (value.trim().length() == 0) {
                return this;
            }
            params.put(key, value);
        }
        return this;
    }

    public Serializable get(String key) {
        return params.get(key);
    }

    /**
     * Call this last: putToken runs here and overwrites any token, userid, citycode or device keys
     * that callers put earlier.
     */
    public ArrayMap<String, String> get() {
        putToken();
        // 日志中隐藏token
        ArrayMap<String, String> loggable = new ArrayMap<>(params);
        if (loggable.containsKey("token")) {
            loggable.put("token", "***");
        }
        Log.i("zhbp", loggable.toString());

        Log.i("zhbp", "请求体=================================");
        for (Map.Entry<String, String> entry : loggable.entrySet()) {
            Log.i("zhbp", entry.getKey() + "  " + entry.getValue());
        }
        LogUtils.info("--> " + loggable.toString());
        return params;
    }


    /**
     * Uses getUniqueID only when both the app's targetSdkVersion and the running SDK are above
     * Build.VERSION_CODES.P (API 28); otherwise it asks TelephonyManager for the device id.
     */
    public static String getDeviceId(Context context) {

        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion > Build.VERSION_CODES.P && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return getUniqueID(context);
        }


        return getTelId(context);
    }

    private static String getTelId(Context context) {

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }



    /**
     * 获取设备 ID
     *
     * @param context
     * @return
     */
    private static String getUniqueID(Context context) {
        // ANDROID_ID is turned into a name-based (MD5, version 3) UUID, so the same ID always maps
        // to the same string; an empty ID, or one equal to the constant below, is skipped.
        String mUniqueID = null;
        String androidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidID)
                && !"9774d56d682e549c".equals(androidID)) {
            try {
                // Changes androidID to UTF-8
                byte[] sourceBytes = androidID.getBytes("utf8");
                // Changes the source byte array into a name-based UUID
                UUID uuid = UUID.nameUUIDFromBytes(sourceBytes);
                mUniqueID = uuid.toString();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        // If ANDROID_ID gave nothing, falls back to the build-derived UUID, and if that is empty
        // too, to a random UUID that changes on each call.
        if (TextUtils.isEmpty(mUniqueID)) {
            mUniqueID = getUUID();

        }
        if (TextUtils.isEmpty(mUniqueID)) {
            mUniqueID = UUID.randomUUID().toString();
        }

        return mUniqueID;
    }


    private static String getUUID() {
        // Builds "35" followed by 13 digits, each the length of a Build field modulo 10; e.g.
        // Build.BRAND "google" (6 chars) contributes 6, and a null CPU_ABI counts as length 0.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10)
                + ((Build.CPU_ABI != null ? Build.CPU_ABI.length() : 0) % 10)
                + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10); // 13 digits
        String serial;
        try {
            // Above API 28 the serial is the fixed "unknown"; on API 26 to 28 Build.getSerial() is
            // used, and it can throw; older versions read Build.SERIAL.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                serial = "unknown";
            } else {

                // 有些没有serial。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serial = Build.getSerial();
                } else {
                    serial = android.os.Build.SERIAL;
                }
            }
            // The two int hash codes fill the UUID's high and low 64-bit halves, so the same build
            // fields and serial always give the same UUID.
            UUID deviceUuid = new UUID(
                    m_szDevIDShort.hashCode(), serial.hashCode());
            return deviceUuid.toString();
        } catch (Exception e) {
            // On any exception the serial becomes "serial", so the UUID then varies only with the
            // build digits.
            serial = "serial"; // 随便一个初始化
        }

        UUID deviceUuid = new UUID(
                m_szDevIDShort.hashCode(), serial.hashCode());
        return deviceUuid.toString();
    }





}
