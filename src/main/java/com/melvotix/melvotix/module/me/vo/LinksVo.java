package com.melvotix.melvotix.module.me.vo;

import java.util.List;

/**
 * Package-private, so only classes in this package can use it.
 */
class LinksVo {
    public List<LinksBean> links;

    public static class LinksBean {
        /**
         * title : aaaaa
         * type : video
         * url : 0c10b25b991140aba45b4ae96b04d516/92c2a33853aaea4499e982c5e2d028b1-ld.m3u8
         */

        public String title;
        public String type;
        public String url;
    }
}
