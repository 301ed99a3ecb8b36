/*
 * Each row loads the image returned by TextData.getImage() into iv_update_img. The bound String
 * item does not affect what is shown, and no placeholder resource is passed.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.home.vo.TextData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

public class UpdateContentAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> implements LoadMoreModule {

    public UpdateContentAdapter() {
        super(R.layout.item_update_content);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, String item) {
        ImageManager.load(getContext(), (ImageView) helper.getView(R.id.iv_update_img), TextData.getImage());
    }
}
