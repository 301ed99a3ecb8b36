/*
 * Binds group members into tiles, where the identifiers "-1" and "-2" mark action tiles instead of
 * people. Member tiles show an avatar and nickname; action tiles hide both and show a fixed icon
 * in a separate image view.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.im.vo.FriendVo;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.utils.UIUtils;

public class ChatGroupDetailsAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {

    public ChatGroupDetailsAdapter() {
        super(R.layout.item_chat_group_details);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, FriendVo friendVo) {
        ImageManager.load(getContext(), helper.getView(R.id.iv_cgd_img), friendVo.getFaceUrl());
        SelectableRoundedImageViewUtil.setImgTheme(helper.getView(R.id.iv_cgd_img), 4);
        helper.setText(R.id.tv_cgd_u_name, friendVo.getNickName());
        ImageView iv_cgd_add_group = helper.getView(R.id.iv_cgd_add_group);

        // identifier must be non-null. "-1" shows common_add_pictures and "-2" shows
        // common_jian_pictures; the avatar load above still runs for these tiles, but its view is
        // hidden.
        if (friendVo.identifier.equals("-1")) {
            helper.setGone(R.id.iv_cgd_img, true);
            iv_cgd_add_group.setVisibility(View.VISIBLE);
            iv_cgd_add_group.setImageDrawable(UIUtils.getDrawable(R.mipmap.common_add_pictures));
            helper.setGone(R.id.tv_cgd_u_name, true);
        } else if (friendVo.identifier.equals("-2")) {

            helper.setGone(R.id.iv_cgd_img, true);
            iv_cgd_add_group.setVisibility(View.VISIBLE);
            iv_cgd_add_group.setImageDrawable(UIUtils.getDrawable(R.mipmap.common_jian_pictures));
            helper.setGone(R.id.tv_cgd_u_name, true);

        } else {
            // Each branch sets all three views, since a recycled tile may have been an action tile
            // before.
            helper.setGone(R.id.iv_cgd_img, false);
            iv_cgd_add_group.setVisibility(View.GONE);
            helper.setGone(R.id.tv_cgd_u_name, false);


        }

    }

}
