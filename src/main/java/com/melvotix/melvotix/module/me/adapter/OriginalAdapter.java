/*
 * Binds OriginVo.ListBean records as signed amount entries. ifpay == 0 counts as incoming: it
 * shows a "+" sign and puts the icon and amount into the selected state, while any other value
 * shows "-". The amount goes through DoubleUtil.noScientificCountV2, and the time is shown as
 * month, day, hour and minute.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.OriginVo;
import com.melvotix.melvotix.util.DoubleUtil;
import com.melvotix.melvotix.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class OriginalAdapter extends BaseQuickAdapter<OriginVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

    public OriginalAdapter() {
        super(R.layout.item_original);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, OriginVo.ListBean item) {
        ImageView iv_change = helper.getView(R.id.iv_change);
        TextView tv_change_num = helper.getView(R.id.tv_change_num);
        // The selected state lets the layout's drawables and colours tell incoming entries from
        // outgoing ones.
        iv_change.setSelected(item.ifpay == 0);
        helper.setText(R.id.tv_change_name, item.title);
        // For example, ifpay 0 gives "+" in front of the formatted amount, and ifpay 1 gives "-".
        tv_change_num.setText(String.format("%1$s%2$s", item.ifpay == 0 ? "+" : "-", DoubleUtil.noScientificCountV2(item.amount)));
        tv_change_num.setSelected(item.ifpay == 0);
        helper.setText(R.id.tv_date, TimeUtil.getDateToString(item.time, "MM月dd日 HH:mm"));
    }
}
