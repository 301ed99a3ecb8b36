/*
 * Binds each PlatformBaseVo to an item_focus row, loading its picture into the image view and
 * showing its platform name; LoadMoreModule gives the adapter the load-more footer that its
 * fragment drives.
 */
package com.melvotix.melvotix.module.found.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.news.vo.PlatformBaseVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

public class FocusAdapter extends BaseQuickAdapter<PlatformBaseVo, BaseRecyclerHolder> implements LoadMoreModule {

    public FocusAdapter() {
        super(R.layout.item_focus);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, PlatformBaseVo item) {

        ImageManager.load(getContext(), helper.getView(R.id.iv_focus_img), item.picture);
        helper.setText(R.id.tv_focus, item.platform_name);
    }
}
