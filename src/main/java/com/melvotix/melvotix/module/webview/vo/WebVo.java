package com.melvotix.melvotix.module.webview.vo;

public class WebVo {
    /**
     * event : js.app.shareShowPlatform_callback
     * callback : shareShowPlatformProvider
     */

    public String event;

    public String callback;

    public ValueBean value;

    /**
     * This is a static nested class, so it can be created without an enclosing WebVo, unlike
     * WebViewVo.ValueBean.
     */
    public static class ValueBean {
        /**
         * platform_num : 请输入你需要跳转的微信账号
         * url : 请输入你需要跳转的h5活动链接
         * platform_picture : 活动图片
         * platform_name : 活动名称
         */
        public String platform_num;
        public String platform_name;

        public String url;
        public String platform_picture;

    }

}
