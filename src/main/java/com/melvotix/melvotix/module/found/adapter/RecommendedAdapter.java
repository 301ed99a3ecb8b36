/*
 * Binds each PlatformBaseVo to an item_recommended row showing picture, name, description, friend
 * count and enterprise name; implementing LoadMoreModule lets the owning fragment page through
 * results.
 */
package com.melvotix.melvotix.module.found.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.news.vo.PlatformBaseVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

public class RecommendedAdapter extends BaseQuickAdapter<PlatformBaseVo, BaseRecyclerHolder> implements LoadMoreModule {

    public RecommendedAdapter() {
        super(R.layout.item_recommended);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, PlatformBaseVo item) {

        ImageManager.load(getContext(), helper.getView(R.id.iv_recommended_img), item.picture);
        helper.setText(R.id.tv_recommended_name, item.platform_name);
        helper.setText(R.id.tv_recommended_details, item.description);
        // s_friends_attention is a format template, and the item's like_the_platform_friends value
        // is substituted into it before the text is set.
        helper.setText(R.id.tv_recommended_focus_on, String.format(getContext().getString(R.string.s_friends_attention),item.like_the_platform_friends));
        helper.setText(R.id.tv_recommended_company, item.enterprise_name);
    }
}
