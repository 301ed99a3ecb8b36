/*
 * Public-field data holder extending BaseVo that pairs an auth code with a user id, platform name,
 * picture, number and app label.
 */
package com.melvotix.melvotix.module.webview.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class AuthCodeVo extends BaseVo {
    public String code;
    public String user_id;
    public String platform_name;
    public String platform_picture;
    public String platform_num;
    public String app_label;
    public int show_confirm;//是否显示登录确认框：是:1,否：0
}
