/*
 * Displays balance change rows, each with its image (R.mipmap.redpacket as the placeholder),
 * title, a signed amount, the creation time and a brief.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.widget.TextView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.ChangeListVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;
import com.joooonho.SelectableRoundedImageView;

public class ChangeAdapter extends BaseQuickAdapter<ChangeListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public ChangeAdapter() {
        super(R.layout.item_change);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ChangeListVo.ListBean item) {
        SelectableRoundedImageView imageView = helper.getView(R.id.iv_change);
        ImageManager.load(getContext(), imageView, item.image, R.mipmap.redpacket);
        helper.setText(R.id.tv_change_name, item.title);
        TextView tvNum = helper.getView(R.id.tv_change_num);
        // change_mode 1 gets a plus sign and the selected state on the amount view; any other mode
        // gets a minus sign, so amount 5 reads +5 or -5. Both branches set the selected state
        // because rows are recycled.
        if (item.change_mode == 1) {
            tvNum.setSelected(true);
            tvNum.setText(String.format("+%1$s", item.amount));
        } else {
            tvNum.setSelected(false);
            tvNum.setText(String.format("-%1$s", item.amount));
        }
        helper.setText(R.id.tv_date, item.create_time);
        helper.setText(R.id.tv_c_status, item.brief);
    }
}
