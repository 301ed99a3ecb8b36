/*
 * Wraps a list of saved news items; elementType names DataBean, and setDataList casts the list
 * without a check.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 我的收藏
 */
public class FavoriteVo extends BaseVo {

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> data) {
        this.data = (List<DataBean>) data;
    }

    public List<DataBean> data;

    public static class DataBean {
        public String news_id;
        public String title;
        public String author_id;
        public String create_time;
        /**
         * reply_count is the only numeric field in an item; the ids are strings.
         */
        public int reply_count;
        public String detail_url;
        public String author_name;
        public String platform_num;
        public String platform_name;
        public String platform_image;
        /**
         * Holds zero or more cover image URLs per item, so a layout has to handle an empty list.
         */
        public List<String> cover_image;
    }
}
