/*
 * Binds NewsListBean items into item_news rows and picks one of three looks from the number of
 * cover images: title only, one large picture, or a row of up to three pictures. Each title goes
 * through getTitle, which wraps every match of the stored keyword in a font tag, and is then shown
 * as parsed HTML. The author line joins the name, reply count and creation time. setkeyword only
 * stores the keyword, so it must be called before rows bind, or the rows rebound, for the
 * highlight to appear.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.greendaos.entity.NewsListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.AppThemeColor;

public class NewsAdapter extends BaseQuickAdapter<NewsListBean, BaseRecyclerHolder> implements LoadMoreModule {

    public NewsAdapter() {
        super(R.layout.item_news);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, NewsListBean item) {
        //替换数据为空的情况
        if (item.cover_image == null) {
            item.cover_image = new ArrayList<>();
        }
        // With no images, the single-picture block and the image strip are both hidden, leaving
        // only the title in the multi-picture block.
        if (item.cover_image.size() == 0) {
            helper.setGone(R.id.ll_one_picture, true);
            helper.setGone(R.id.ll_multiple_picture, false);
            helper.setText(R.id.tv_news_name, Html.fromHtml(getTitle(item.title)));
            helper.setGone(R.id.ll_news_one_imge, true);
        } else if (item.cover_image.size() == 1) {
            helper.setGone(R.id.ll_one_picture, false);
            helper.setGone(R.id.ll_multiple_picture, true);
            helper.setText(R.id.tv_article_details, Html.fromHtml(getTitle(item.title)));
            ImageManager.load(getContext(), (ImageView) helper.getView(R.id.iv_news_four), item.cover_image.get(0), R.mipmap.curency_home_page_default_image);
        } else {
            // Two or more images fill the three image slots in list order; further images are
            // left out.
            helper.setText(R.id.tv_news_name, Html.fromHtml(getTitle(item.title)));
            helper.setGone(R.id.ll_one_picture, true);
            helper.setGone(R.id.ll_multiple_picture, false);
            helper.setGone(R.id.ll_news_one_imge, false);
            List<ImageView> imageViewList = new ArrayList<>();
            imageViewList.add(helper.getView(R.id.iv_news_one));
            imageViewList.add(helper.getView(R.id.iv_news_two));
            imageViewList.add(helper.getView(R.id.iv_news_three));
            // The loop stops at whichever list is shorter. For example, two images fill
            // iv_news_one and iv_news_two, and the loop ends at i = 2.
            for (int i = 0; i < item.cover_image.size() && i < imageViewList.size(); i++) {
                ImageManager.load(getContext(), imageViewList.get(i), item.cover_image.get(i), R.mipmap.curency_home_page_default_image);
            }
        }

        // Each part is added only when non-empty, and reply count and time get a leading space.
        // For example, name "A", an empty reply count and time "t" give "A t".
        helper.setText(R.id.tv_author, String.format("%1$s%2$s%3$s",
                !TextUtils.isEmpty(item.name) ? item.name : "",
                !TextUtils.isEmpty(item.reply_count_text) ? String.format(" %1$s", item.reply_count_text) : "",
                !TextUtils.isEmpty(item.create_time) ? String.format(" %1$s", item.create_time) : ""));
    }


    /**
     * A null or empty keyword means titles are shown without any highlight.
     */
    private String keyword;
    private String color;

    /**
     * The highlight colour is read from AppThemeColor on every call. For keyword "app", "my app"
     * becomes "my <font color='…'>app</font>", and each occurrence is wrapped.
     */
    private String getTitle(String title) {
        this.color = AppThemeColor.getColor();
        if (!TextUtils.isEmpty(keyword)) {
            title = title.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", color, keyword));
        }
        return title;
    }

    /**
     * 设置关键字，和应用主题色
     */
    public void setkeyword(String keyword, String color) {
        // Only stores the values. Rows already on screen keep their old titles until they are
        // bound again.
        this.keyword = keyword;
        this.color = color;
    }
}
