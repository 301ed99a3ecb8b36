/*
 * Large Serializable app-configuration response: local city, hot search text, Android version and
 * download URL, many int feature flags, platform data, theme settings, messaging settings and a
 * list of links.
 */
package com.melvotix.melvotix.module.me.vo;

import com.melvotix.melvotix.module.news.vo.PlatformBaseVo;
import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class ConfigsVo extends BaseVo implements Serializable {

    /*---------------------------------选中本地城市相关信息--------------------*/
    public String local_city_code;
    /**
     * local_city_code and local_city come as a pair for the chosen local city.
     */
    public String local_city;

    public String hot_search;
    /**
     * An int, so comparing versions is a numeric comparison.
     */
    public int android_app_version;
    public String android_app_download_url;
    /**
     * Flags here and below, such as is_mandatory and the open_* fields, are ints and not booleans.
     */
    public int is_mandatory;
    public int invite_must;
    public int platform_count;
    /**
     * Typed with PlatformBaseVo from the news module, while default_platform_info uses the nested
     * PlatformDataBean.
     */
    public PlatformBaseVo platform_data;

    public int must_invite;
    public int open_invite;
    public int open_wechat_login;
    public int open_qianbao;
    public int open_default_platform;
    public PlatformDataBean default_platform_info;
    public String customer_service;
    public String app_theme_color;
    public int app_theme_icon_shape;
    public int im_open_status;
    public int im_sdkappid;
    public String im_secret_key;
    public String app_label;
    public List<LinksBean> links;

    /**
     * Serializable, so it can be carried inside the serialized outer object.
     */
    public static class PlatformDataBean implements Serializable {
        public int status;
        public String platform_num;
        public String platform_name;
        public String platform_picture;
        public int join_status;
        public String platform_web_url;
    }

    public static class LinksBean {
        public String title;
        public String url;
        public String type;
        public String platform_picture;
        public String platform_num;
        public String platform_name;
    }
}
