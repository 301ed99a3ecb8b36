/*
 * Process-wide entry point that sets up storage and IM once, then serves static getters. Configs
 * are cached in a static field backed by Helper's stored copy, while the member, user info and red
 * envelope go to or from Helper on each call. onCreate must run before the getters, as instance
 * stays null until then and MMKV is initialized there.
 */
package com.melvotix.melvotix;

import android.app.Application;
import android.text.TextUtils;

import com.melvotix.melvotix.module.im.vo.RedEnvelopeVo;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.me.vo.MemberVo;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.melvotix.melvotix.util.Helper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.mmkv.MMKV;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.autolayout.AppThemeUserId;

/**
 * The application: holds the configs, the logged-in member and the IM manager for every screen.
 */
public class WrapperApplication extends Application {
    private static WrapperApplication instance;
    private static ConfigsVo configsVo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Clearing the cache makes the next getConfigsVoBean read the stored copy from Helper.
        configsVo = null;
        MMKV.initialize(this);
        // Only a member with a non-empty user_id counts as logged in, so the theme's user id is
        // set just for them.
        if (isLogin()) {
            AppThemeUserId.setUserId(getMemberVo().user_id);
        }
        ConfigsVo configs = getConfigsVoBean();
        // With no configs kept yet, the IM SDK is initialized with app id 0.
        getV2TIMManager().initSDK(this, configs != null ? configs.im_sdkappid : 0, new V2TIMSDKConfig());
    }

    public static WrapperApplication getInstance() {
        return instance;
    }

    public static MMKV getMmkv() {
        return MMKV.defaultMMKV();
    }

    /**
     * The configs of this start, else the ones kept from an earlier start, else null.
     */
    public static ConfigsVo getConfigsVoBean() {
        if (configsVo == null) {
            configsVo = Helper.getConfigsVoInfo();
        }
        return configsVo;
    }

    public static void setConfigsVoBean(ConfigsVo vo) {
        configsVo = vo;
        // Both the cache and the stored copy are replaced, so later starts read this value too.
        Helper.saveConfigsVoInfo(vo);
    }

    public static MemberVo getMemberVo() {
        return Helper.getMemberInfo();
    }

    public static boolean isLogin() {
        MemberVo memberVo = getMemberVo();
        return memberVo != null && !TextUtils.isEmpty(memberVo.user_id);
    }

    public static UserInfoVo getUserInfo() {
        return Helper.getUserInfo();
    }

    public static void setUserInfoVo(UserInfoVo userInfoVo) {
        Helper.saveUserInfoVo(userInfoVo);
    }

    public static RedEnvelopeVo getRedEnvelope() {
        return Helper.getRedEnvelope();
    }

    public static void setRedEnvelope(RedEnvelopeVo redEnvelopeVo) {
        Helper.saveRedEnvelope(redEnvelopeVo);
    }

    public static V2TIMManager getV2TIMManager() {
        return V2TIMManager.getInstance();
    }

    /**
     * Takes the theme colour of the configs, when they carry one.
     */
    public static void setAppThemeColor() {
        ConfigsVo vo = getConfigsVoBean();
        if (vo != null && !TextUtils.isEmpty(vo.app_theme_color)) {
            AppThemeColor.setColor(vo.app_theme_color);
        }
    }
}
