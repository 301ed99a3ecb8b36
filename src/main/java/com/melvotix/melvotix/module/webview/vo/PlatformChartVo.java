package com.melvotix.melvotix.module.webview.vo;

import java.util.List;

 /**
  * Package-private, so only code in this vo package can use it. It mirrors the
  * openPlatformChart_callback payload shown below.
  */
 class PlatformChartVo {

    /**
     * event : js.app.openPlatformChart_callback
     * callback : js_asss111
     */

    public String event;
    public String callback;
    public ValueBean value;

    public static class ValueBean {
        /**
         * description : 一夜暴富
         * type : null
         * album : web
         * weixin_pyq_callback : js_assets_callback
         * qzone_callback : js_assets_callback
         * qq_callback : js_assets_callback
         * id : demo
         * weixin_callback : js_assets_callback
         * user_id : demo
         * title : 积分转让哦
         * is_collection : 0
         * show_btns : ["weixin_pyq","weixin","qq","qzone","collect","copy","platform"]
         * btns : ["weixin_pyq","weixin","qq","collect","copy","qzone","platform"]
         */

        public String url;
        public String description;
        public String platform_name;
        public String platform_num;
        /**
         * A String, since the sample payload gives type as null.
         */
        public String type;
        public String album;
        public String weixin_pyq_callback;
        public String qzone_callback;
        public String qq_callback;
        public String id;
        public String weixin_callback;
        public String user_id;
        public String platform_image;
        public String title;
        public int is_collection;//是否添加过收藏
        /**
         * In the sample, btns and show_btns hold the same seven keys in different orders.
         */
        public List<String> show_btns;
        public List<String> btns;


    }
}
