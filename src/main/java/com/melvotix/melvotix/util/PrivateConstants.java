package com.melvotix.melvotix.util;

/**
 * Entries are grouped per push vendor, each with string ids and a long BUZID. Not every vendor has
 * the same set of keys.
 */
public class PrivateConstants {

    //以下是各厂商推送的ID和BuzID
    public static final String OPPO_PUSH_APPKEY="";
    public static final String OPPO_PUSH_APPSECRET ="";
    public static final String OPPO_PUSH_APPID = "";
    public static final long OPPO_PUSH_BUZID = 0;//OPPO 推送 BUZID


    public static final String VIVO_PUSH_APPKEY="";
    public static final String VIVO_PUSH_APPID = "";
    public static final long VIVO_PUSH_BUZID = 0;//VIVO 推送 BUZID


    public static final String XM_PUSH_APPKEY="";
    public static final String XM_PUSH_APPID = "";
    public static final long XM_PUSH_BUZID = 0;//XM 推送 BUZID

    public static final String MZ_PUSH_APPKEY="";
    public static final String MZ_PUSH_APPID ="";
    public static final long MZ_PUSH_BUZID = 0;//MZ 推送 BUZID

    public static final String HW_PUSH_APPID = "";
    public static final long HW_PUSH_BUZID = 0;// 华为 推送 BUZID

    public static final long GOOGLE_FCM_PUSH_BUZID = 0;//GOOGLE FCM 推送 BUZID
    public static final String BUGLY_APPID = ""; //bugly的应用ID，不是厂商推送ID

}
