/*
 * Plain holder that Gson fills by matching JSON keys to these field names; keys absent from the
 * JSON leave fields null or 0.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

public class CustomVo {
    public String title;
    public String type;
    public int is_white;
    public String send_user_id;
    public String to_user_id;
    public String send_user_nick_name;
    public String to_user_nick_name;
    public String send_nick_name;
    public String method;
    public String brief;
    public int icon_is_opened;
    public String sid;
    public String tid;

}
