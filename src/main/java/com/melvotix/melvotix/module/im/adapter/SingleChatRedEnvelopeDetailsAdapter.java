/*
 * Lists who opened a red envelope. Each OpenListBean row shows a rounded avatar, nickname, amount,
 * receive time and, when is_max is nonzero, the best-luck icon and text. The type given to setType
 * decides whether the unit label tv_yuan appears.
 */
package com.melvotix.melvotix.module.im.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.im.vo.RedEnvelopeDetailVo;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;
import com.joooonho.SelectableRoundedImageView;

public class SingleChatRedEnvelopeDetailsAdapter extends BaseQuickAdapter<RedEnvelopeDetailVo.OpenListBean, BaseRecyclerHolder>
        implements LoadMoreModule {
    /**
     * Defaults to 0, which shows tv_yuan; any other value hides it.
     */
    private int type;

    public SingleChatRedEnvelopeDetailsAdapter() {
        super(R.layout.item_group_red_envelope_details);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, RedEnvelopeDetailVo.OpenListBean item) {
        SelectableRoundedImageView iv_gred = helper.getView(R.id.iv_gred);
        SelectableRoundedImageViewUtil.setImgTheme(iv_gred, 4);
        ImageManager.load(getContext(), iv_gred, item.header_image);
        helper.setText(R.id.tv_gred_name, item.nick_name);
        helper.setText(R.id.tv_gred_amount, item.amount);
        helper.setText(R.id.tv_gred_time, item.receive_time);
        // Both best-luck views hide when is_max is 0, so any other value, not only 1, shows them.
        helper.setGone(R.id.iv_best_luck, item.is_max == 0);
        helper.setGone(R.id.tv_best_luck, item.is_max == 0);
        if (type == 0) {
            helper.setGone(R.id.tv_yuan, false);
        } else {
            helper.setGone(R.id.tv_yuan, true);
        }
    }

    /**
     * Does not refresh rows: set it before the data arrives, or notify the adapter afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }
}
