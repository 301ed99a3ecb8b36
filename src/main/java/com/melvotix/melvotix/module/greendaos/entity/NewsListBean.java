/*
 * Maps one news entry to a greenDAO row. Server fields are kept as they arrive, and cover_image
 * passes through StringListConverter into a single column. category_id and max_news_id are filled
 * when the row goes into the offline cache. id is a local autoincrement key separate from news_id,
 * so one news_id can be stored once per channel.
 */
package com.melvotix.melvotix.module.greendaos.entity;

import com.melvotix.melvotix.module.greendaos.convert.StringListConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;
import java.util.List;

/**
 * One news item of api/news/get_nws_list.html (and its search). Rows of the first page of a
 * channel are kept as its offline cache (CashierHelper.saveNews), keyed by category_id.
 */
@Entity
public class NewsListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Left null on a new row so the database assigns it; unrelated to the server's news_id.
     */
    @Id(autoincrement = true)
    public Long id;
    /**
     * The channel whose cached first page this row belongs to; set when it is saved.
     */
    public String category_id;
    public String news_id;
    public String title;
    public String detail_url;
    /**
     * May hold zero, one or several URLs; SmallVideoAdapter uses only the first and passes an
     * empty URL when the list is null or empty.
     */
    @Convert(converter = StringListConverter.class, columnType = String.class)
    public List<String> cover_image;
    public String name;
    public String reply_count_text;
    /**
     * Kept as text exactly as received; no date parsing happens here.
     */
    public String create_time;
    /**
     * The list's max_news_id when this row was saved.
     */
    public String max_news_id;

    /**
     * Parameters follow field order, and most are Strings, so swapping two of them compiles but
     * stores values in the wrong columns.
     */
    public NewsListBean(Long id, String category_id, String news_id, String title, String detail_url,
            List<String> cover_image, String name, String reply_count_text, String create_time,
            String max_news_id) {
        this.id = id;
        this.category_id = category_id;
        this.news_id = news_id;
        this.title = title;
        this.detail_url = detail_url;
        this.cover_image = cover_image;
        this.name = name;
        this.reply_count_text = reply_count_text;
        this.create_time = create_time;
        this.max_news_id = max_news_id;
    }

    public NewsListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getNews_id() {
        return this.news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail_url() {
        return this.detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public List<String> getCover_image() {
        return this.cover_image;
    }

    public void setCover_image(List<String> cover_image) {
        this.cover_image = cover_image;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReply_count_text() {
        return this.reply_count_text;
    }

    public void setReply_count_text(String reply_count_text) {
        this.reply_count_text = reply_count_text;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMax_news_id() {
        return this.max_news_id;
    }

    public void setMax_news_id(String max_news_id) {
        this.max_news_id = max_news_id;
    }
}
