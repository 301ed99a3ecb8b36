/*
 * Lists invited users, one InviterListVo.ListBean per row in a load-more list, showing the avatar
 * from header_image, the nickname and the creation time.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.InviterListVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

public class InvitationAdapter extends BaseQuickAdapter<InviterListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {


    public InvitationAdapter() {
        super(R.layout.item_invitation);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, InviterListVo.ListBean item) {
        ImageManager.load(getContext(),(ImageView) helper.getView(R.id.iv_inv_user),item.header_image);
        helper.setText(R.id.tv_inv_user_name,item.nick_name);
        // create_time is shown as received, without reformatting.
        helper.setText(R.id.tv_inv_user_time,item.create_time);
    }
}
