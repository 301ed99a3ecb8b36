/*
 * Lists favorited items in one of three layouts, picked by the number of cover images. The title
 * is rendered as HTML so that a keyword set through setkeyword can be wrapped in a colored font
 * tag. convert builds the author line, turns a null image list into an empty one, and then
 * switches between the no-image, single-image and multi-image views. getTitle does the keyword
 * wrapping.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.FavoriteVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<FavoriteVo.DataBean, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Text to highlight in titles; when it is null or empty, titles are returned unchanged.
     */
    private String keyword;
    /**
     * Font color for the highlight; getTitle fills in a fixed default when this is empty.
     */
    private String color;

    public CollectAdapter() {
        super(R.layout.item_news);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, FavoriteVo.DataBean item) {
        // Each part is dropped when missing: author A, 3 replies and a time give "A 3评 <time>",
        // and zero replies leave out the middle part.
        helper.setText(R.id.tv_author, String.format("%1$s%2$s%3$s",
                !TextUtils.isEmpty(item.author_name) ? item.author_name : "",
                item.reply_count != 0 ? String.format(" %1$s评", item.reply_count) : "",
                !TextUtils.isEmpty(item.create_time) ? String.format(" %1$s", item.create_time) : ""));

        // Replaced with an empty list so the size checks below treat a missing list as having no
        // images; this changes the item itself.
        if (item.cover_image == null) {
            item.cover_image = new ArrayList<>();
        }
        if (item.cover_image.size() == 0) {//无图
            helper.setGone(R.id.ll_one_picture, true);
            helper.setGone(R.id.ll_multiple_picture, false);
            helper.setText(R.id.tv_news_name, Html.fromHtml(getTitle(item.title)));
            helper.setGone(R.id.ll_news_one_imge, true);
        } else if (item.cover_image.size() == 1) {//一张图
            helper.setGone(R.id.ll_one_picture, false);
            helper.setGone(R.id.ll_multiple_picture, true);
            helper.setText(R.id.tv_article_details, Html.fromHtml(getTitle(item.title)));
            // The single-image layout uses only the first cover image.
            ImageManager.load(getContext(), (ImageView) helper.getView(R.id.iv_news_four), item.cover_image.get(0), R.mipmap.curency_home_page_default_image);
        } else {//多图
            helper.setText(R.id.tv_news_name, Html.fromHtml(getTitle(item.title)));
            helper.setGone(R.id.ll_one_picture, true);
            helper.setGone(R.id.ll_multiple_picture, false);
            helper.setGone(R.id.ll_news_one_imge, false);

            List<ImageView> ivList = new ArrayList<>();
            ivList.add(helper.getView(R.id.iv_news_one));
            ivList.add(helper.getView(R.id.iv_news_two));
            ivList.add(helper.getView(R.id.iv_news_three));

            // Only three image views exist, so any cover images beyond the third are not shown.
            for (int i = 0; i < item.cover_image.size() && i < ivList.size(); i++) {
                ImageManager.load(getContext(), ivList.get(i), item.cover_image.get(i), R.mipmap.curency_home_page_default_image);
            }
        }
    }

    public void setkeyword(String keyword, String color) {
        this.keyword = keyword;
        this.color = color;
    }

    /**
     * Every occurrence of keyword is wrapped for Html.fromHtml: keyword "tea" in "green tea" gives
     * "green <font color='...'>tea</font>". title must be non-null when a keyword is set.
     */
    private String getTitle(String title) {
        // #F85B57 only when setkeyword gave no color.
        if (TextUtils.isEmpty(color)) {
            this.color= "#F85B57";
        }
        if (TextUtils.isEmpty(keyword)) {
            return title;
        } else {
            return title.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", color, keyword));
        }
    }
}
