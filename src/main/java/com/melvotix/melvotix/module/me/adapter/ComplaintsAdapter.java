/*
 * Shows each complaint entry's name with its details line below it, hiding the details view when
 * that text is empty.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.text.TextUtils;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.ComplaintsVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class ComplaintsAdapter extends BaseQuickAdapter<ComplaintsVo, BaseRecyclerHolder> implements LoadMoreModule {

    public ComplaintsAdapter() {
        super(R.layout.item_complaints);

    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ComplaintsVo item) {
        helper.setText(R.id.tv_complaints_name, item.name);
        helper.setText(R.id.tv_complains_details, item.details);
        // Visibility is set on every bind so that a recycled row shows its details again when the
        // new item has them.
        helper.setGone(R.id.tv_complains_details, TextUtils.isEmpty(item.details));
    }
}
