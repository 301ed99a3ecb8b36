/*
 * Renders title and value rows of ChangeDetailsVo.TabListBean in a load-more list, tinting the
 * value with the app theme color when the row asks for it.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.graphics.Color;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.ChangeDetailsVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.utils.UIUtils;

import me.winds.widget.autolayout.AppThemeColor;

public class BillingDetailsAdapter extends BaseQuickAdapter<ChangeDetailsVo.TabListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public BillingDetailsAdapter() {
        super(R.layout.item_billing_details);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ChangeDetailsVo.TabListBean item) {
        // A null item leaves the recycled row's previous text and color untouched.
        if (item != null) {
            helper.setText(R.id.tv_this_status, item.title);
            helper.setText(R.id.tv_this_status_str, item.value);
            // has_color 1 parses the theme color string from AppThemeColor; any other value falls
            // back to the textMain color.
            helper.setTextColor(R.id.tv_this_status_str, item.has_color == 1 ? Color.parseColor(AppThemeColor.getColor()) : UIUtils.getColor(R.color.textMain));
        }
    }
}
