/*
 * Binds the claims of a group red envelope: claimer avatar, nickname, amount and time, plus
 * best-luck markers on the claim flagged by is_max. Calling setType with a non-zero value hides
 * tv_yuan on rows bound after that.
 */
package com.melvotix.melvotix.module.im.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.im.vo.GroupDetailsVo;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;
import com.joooonho.SelectableRoundedImageView;

public class GroupRedEnvelopeDetailsAdapter extends BaseQuickAdapter<GroupDetailsVo.OpenListBean, BaseRecyclerHolder> implements LoadMoreModule {

    private int type;

    public GroupRedEnvelopeDetailsAdapter() {
        super(R.layout.item_group_red_envelope_details);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GroupDetailsVo.OpenListBean groupDetailsVo) {
        SelectableRoundedImageView selectableRoundedImageView = helper.getView(R.id.iv_gred);
        SelectableRoundedImageViewUtil.setImgTheme(selectableRoundedImageView, 4);
        ImageManager.load(getContext(), selectableRoundedImageView, groupDetailsVo.header_image);
        helper.setText(R.id.tv_gred_name, groupDetailsVo.nick_name);
        helper.setText(R.id.tv_gred_amount, groupDetailsVo.amount);
        helper.setText(R.id.tv_gred_time, groupDetailsVo.receive_time);
        // Both best-luck views hide when is_max equals 0.0 and show for any other value.
        helper.setGone(R.id.iv_best_luck, groupDetailsVo.is_max == 0.0);
        helper.setGone(R.id.tv_best_luck, groupDetailsVo.is_max == 0.0);

        // Nothing in convert makes tv_yuan visible again, so a non-zero type stays in effect for
        // rows bound after it is set.
        if (type != 0) helper.setGone(R.id.tv_yuan,true);

    }

    public void setType(int type) {
        this.type = type;
    }
}
