/*
 * Fills a load-more list with item_article rows; each row loads the image from TextData.getImage()
 * into iv_article_details and never reads the String item it is bound to.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.home.vo.TextData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

public class ArticleAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> implements LoadMoreModule {

    public ArticleAdapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, String item) {
        ImageManager.load(getContext(),(ImageView) helper.getView(R.id.iv_article_details),TextData.getImage());
    }
}
