package com.melvotix.melvotix.module.webview.vo;

import java.util.List;

public class WebViewVo {

    /**
     * event : js.app.openAppUrl_callback
     * callback : js_assets_callback
     */

    public String event;
    public String callback;
    public ValueBean value;

    /**
     * This is a non-static inner class, so each instance holds its enclosing WebViewVo and can
     * only be created through one.
     */
    public class ValueBean {
        /**
         * title : 消息标题
         * description : 消息描述
         * img_list_url : ["消息的配图网址"]
         * url : app内访问的链接
         * type : 0
         * platform_num : 公众号账号
         * qzone_callback : js_qzone_callback
         * weixin_pyq_callback : js_weixin_pyq_callback
         * qq_callback : js_qq_callback
         * weixin_callback : js_weixin_callback
         * callback_name : js_asss111
         * btns : ["weixin","weixin_pyq","qq","qzone"]
         */

        public String title;
        public String description;
        public String img_url;
        public String url;
        /**
         * Kept as a String even though the sample payload shows type as 0.
         */
        public String type;
        public String platform_num;
        public String qzone_callback;
        public String weixin_pyq_callback;
        public String qq_callback;
        public String weixin_callback;
        public String callback_name;
        public String platform_name;
        /**
         * btns and show_btns are separate lists of button keys. The sample keys are weixin,
         * weixin_pyq, qq and qzone.
         */
        public List<String> btns;
        public List<String> img_list_url;

        public String id;
        public String user_id;
        public String album;
        public String platform_image;
        public int is_collection;
        public List<String> show_btns;

    }
}
