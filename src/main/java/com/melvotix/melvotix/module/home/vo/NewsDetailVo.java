/*
 * Holds one news item's detail: title, contents, author, view and reply counts, is_agree and
 * is_favorite as ints, and the url, title, description and image used for sharing.
 */
package com.melvotix.melvotix.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class NewsDetailVo extends BaseVo {
    public String news_id;
    public String title;
    public String create_time;
    public String contents;
    public String author_name;
    public int views_count;
    public int reply_count;
    public int is_agree;
    public int is_favorite;
    public String share_url;
    public String share_title;
    public String share_desc;
    public String share_image;
}
