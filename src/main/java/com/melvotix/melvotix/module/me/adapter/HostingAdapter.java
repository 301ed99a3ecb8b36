/*
 * Renders history rows with the item_history layout, each showing a title, a signed amount and the
 * time formatted for display.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.HostingVo;
import com.melvotix.melvotix.util.DoubleUtil;
import com.melvotix.melvotix.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class HostingAdapter extends BaseQuickAdapter<HostingVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public HostingAdapter() {
        super(R.layout.item_history);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, HostingVo.ListBean item) {
        ImageView imageView = helper.getView(R.id.iv_change);
        TextView tvNum = helper.getView(R.id.tv_change_num);
        // ifpay 0 gets a plus sign and the selected state on both the icon and the amount; any
        // other value gets a minus sign and is unselected.
        imageView.setSelected(item.ifpay == 0);
        helper.setText(R.id.tv_change_name, item.title);
        tvNum.setText(String.format("%1$s%2$s", item.ifpay == 0 ? "+" : "-", DoubleUtil.noScientificCountV2(item.amount)));
        tvNum.setSelected(item.ifpay == 0);
        // time is formatted with the pattern MM月dd日 HH:mm, giving the month, day, hour and minute.
        helper.setText(R.id.tv_date, TimeUtil.getDateToString(item.time, "MM月dd日 HH:mm"));
    }
}
