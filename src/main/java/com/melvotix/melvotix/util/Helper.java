/*
 * Persists model objects in preferences. Each save method turns its object into JSON with
 * fastjson, Base64-encodes it through encode, and writes it under its own key. The matching getter
 * reads that key, decodes it and parses it back into the same class. Passing null to a save method
 * writes null under the key, and a getter returns null when the stored value is null or empty.
 * Save methods swallow every exception, so a failure before the write leaves the previously stored
 * value in place.
 */
package com.melvotix.melvotix.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.module.greendaos.entity.MessageVo;
import com.melvotix.melvotix.module.im.vo.RedEnvelopeVo;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.me.vo.MemberVo;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.easyder.wrapper.utils.PreferenceUtils;

import it.sauronsoftware.base64.Base64;

public class Helper {
    /**
     * The save and get pairs below use BASIC_USER, BASIC_USER_INFO, BASIC_RED_ENVELOPE,
     * BASS_CONFIGS and BASS_MESSAGE, one key per model type.
     */
    public static final String BASIC_ACCOUNT = "account";
    public static final String BASIC_USER_INFO = "user_info";
    public static final String BASIC_TOKEN = "token";
    public static final String BASIC_SEARCH = "search";
    public static final String BASIC_SEARCH_RECORD = "record";
    public static final String BASIC_USER = "user";
    public static final String BASIC_RED_ENVELOPE = "red_envelope";
    public static final String COMPANY_NAME = "company_name";
    public static final String COMPANY_SERVICE = "company_service";
    public static final String BASS_CONFIGS = "configs";
    public static final String BASS_MESSAGE = "message";
    /**
     * 保存个人信息
     */
    public static final void saveMemberInfo(MemberVo info) {
        try {
            if (info != null) {
                String result = JSONObject.toJSONString(info);
                result = encode(result);
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), Helper.BASIC_USER, result);
            } else {
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), Helper.BASIC_USER, null);
            }
        }catch (Exception e){}
    }

    /**
     * 保存配置信息
     */
    public static final void saveConfigsVoInfo(ConfigsVo info) {
        try {
            if (info != null) {
                String result = JSONObject.toJSONString(info);
                result = encode(result);
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), Helper.BASS_CONFIGS, result);
            } else {
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), Helper.BASS_CONFIGS, null);
            }
        }catch (Exception e){}
    }

    /**
     * 保存刚登录发的消息
     */
    public static final void saveMessageVo(MessageVo info) {
        try {
            if (info != null) {
                String result = JSONObject.toJSONString(info);
                result = encode(result);
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), Helper.BASS_MESSAGE, result);
            } else {
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), Helper.BASS_MESSAGE, null);
            }
        }catch (Exception e){}
    }

    /**
     * 获取保存的登录的用户信息
     */
    public static MemberVo getMemberInfo() {
        // Unlike the save methods, getters catch nothing, so a stored value that fails to decode
        // or parse throws to the caller.
        String result = PreferenceUtils.getPreference(WrapperApplication.getInstance(), Helper.BASIC_USER, null);
        if (!TextUtils.isEmpty(result)) {
            return JSONObject.parseObject(decode(result), MemberVo.class);
        }
        return null;
    }

    /**
     * 获取保存的配置信息
     */
    public static ConfigsVo getConfigsVoInfo() {
        String result = PreferenceUtils.getPreference(WrapperApplication.getInstance(), Helper.BASS_CONFIGS, null);
        if (!TextUtils.isEmpty(result)) {
            return JSONObject.parseObject(decode(result), ConfigsVo.class);
        }
        return null;
    }

    /**
     * 获取保存的登录的发的消息
     */
    public static MessageVo getMessageVoInfo() {
        String result = PreferenceUtils.getPreference(WrapperApplication.getInstance(), Helper.BASS_MESSAGE, null);
        if (!TextUtils.isEmpty(result)) {
            return JSONObject.parseObject(decode(result), MessageVo.class);
        }
        return null;
    }

    /**
     * BASE64编码 data 源数据
     *
     * @return 编码数据
     */
    public static String encode(String data) {
        // Null passes through as null, and any other text is Base64-encoded, e.g. "{}" becomes
        // "e30=".
        if (data == null)
            return null;
        return Base64.encode(data);
    }

    /**
     * BASE64解码
     *
     * @param result 编码数据
     * @return 源数据
     */
    public static String decode(String result) {
        // Reverses encode; decode("e30=") gives back "{}", and null stays null.
        if (result == null) {
            return null;
        }
        return Base64.decode(result);
    }


    /**
     * 保存个人信息
     */
    public static void saveUserInfoVo(UserInfoVo userInfoVo) {
        // Stores under BASIC_USER_INFO, which getUserInfo reads; this is a different key from the
        // one saveMemberInfo uses.
        try {
            if (userInfoVo != null) {
                String result = JSONObject.toJSONString(userInfoVo);
                result = encode(result);
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), Helper.BASIC_USER_INFO, result);
            } else {
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), Helper.BASIC_USER_INFO, null);
            }
        }catch (Exception e){}
    }
    /**
     * 获取保存的登录的用户信息
     */
    public static UserInfoVo getUserInfo() {
        String result = PreferenceUtils.getPreference(WrapperApplication.getInstance(), Helper.BASIC_USER_INFO, null);
        if (!TextUtils.isEmpty(result)) {
            return JSONObject.parseObject(decode(result), UserInfoVo.class);
        }
        return null;
    }

    //储存红包相关信息
    public static void saveRedEnvelope(RedEnvelopeVo redEnvelopeVo) {

        try {
            if (redEnvelopeVo != null) {
                String result = JSONObject.toJSONString(redEnvelopeVo);
                result = encode(result);
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), Helper.BASIC_RED_ENVELOPE, result);
            } else {
                PreferenceUtils.putPreference(WrapperApplication.getInstance(), Helper.BASIC_RED_ENVELOPE, null);
            }
        }catch (Exception e){}
    }
    //获取红包相关信息
    public static RedEnvelopeVo getRedEnvelope(){
        // Returns null until saveRedEnvelope has stored a non-null RedEnvelopeVo.
        String result = PreferenceUtils.getPreference(WrapperApplication.getInstance(),
                Helper.BASIC_RED_ENVELOPE, null);
        if (!TextUtils.isEmpty(result)) {
            return JSONObject.parseObject(decode(result), RedEnvelopeVo.class);
        }
        return null;
    }
}
