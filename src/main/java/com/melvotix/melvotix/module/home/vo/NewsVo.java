/*
 * Holds one page of news list items together with max_news_id and the int has_more_data. It also
 * implements Serializable.
 */
package com.melvotix.melvotix.module.home.vo;

import com.melvotix.melvotix.module.greendaos.entity.NewsListBean;
import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class NewsVo extends BaseVo implements Serializable {
    public List<NewsListBean> list;
    public String max_news_id;
    public int has_more_data;

}
