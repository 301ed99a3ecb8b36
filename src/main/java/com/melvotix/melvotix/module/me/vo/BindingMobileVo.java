/*
 * Stores the state of the phone-binding screens: which screen is showing, plus the wheel position
 * and country code kept separately for the user's number and the inviter's number.
 */
package com.melvotix.melvotix.module.me.vo;

/**
 * 绑定手机界面参数VO
 */
public class BindingMobileVo {
    /**
     * 储存当前运行第几个选择手机号码界面
     */
    public int type;

    /**
     * userPhone——WheelView选中位置
     */
    public int userPhoneWheelViewSelectedPosition;
    /**
     * inviterPhone——WheelView选中位置
     */
    public int inviterPhoneWheelViewSelectedPosition;

    /**
     * userPhone——WheelView选中电话号码的国家区号
     * 默认为中国区
     */
    public String userPhoneSelectedCountryCode = "86";
    /**
     * inviterPhone——WheelView选中电话号码的国家区号
     * 默认为中国区
     */
    public String inviterPhoneSelectedCountryCode = "86";


    /**
     * Only type is set here; both wheel positions start at 0, and both country codes start at
     * "86".
     */
    public BindingMobileVo(int type) {
        this.type = type;
    }
}
