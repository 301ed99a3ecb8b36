/*
 * Binds NewsListBean rows to video cells. After setkeyword, it wraps each occurrence of the
 * keyword in the title in an HTML font tag before Html.fromHtml renders it.
 */
package com.melvotix.melvotix.module.home.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.greendaos.entity.NewsListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

/**
 * A small video cell of the grid: its cover (the first cover image), title and author. The title
 * shows the search keyword, when set, in the given colour.
 */
public class SmallVideoAdapter extends BaseQuickAdapter<NewsListBean, BaseRecyclerHolder> implements LoadMoreModule {
    private String keyword;
    private String color;

    public SmallVideoAdapter() {
        super(R.layout.item_small_video);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, NewsListBean item) {
        // Passes an empty URL together with the default mipmap when cover_image is null or empty,
        // so get(0) is never called on an empty list.
        ImageManager.load(getContext(), helper.getView(R.id.iv_video_cover),
                item.cover_image != null && item.cover_image.size() != 0 ? item.cover_image.get(0) : "",
                R.mipmap.curency_home_page_default_image);
        helper.setText(R.id.tv_video_title, Html.fromHtml(getTitle(item.title)));
        helper.setText(R.id.tv_video_author, !TextUtils.isEmpty(item.name) ? item.name : "");
    }

    private String getTitle(String title) {
        if (!TextUtils.isEmpty(keyword) && title != null) {
            // String.replace swaps every literal, case-sensitive match: keyword "AI" with color
            // "#FF0000" turns "AI and AI" into two <font color='#FF0000'>AI</font> spans around "
            // and ".
            title = title.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", color, keyword));
        }
        return title;
    }

    /**
     * 设置关键字，和应用主题色
     */
    public void setkeyword(String keyword, String color) {
        this.keyword = keyword;
        this.color = color;
    }
}
