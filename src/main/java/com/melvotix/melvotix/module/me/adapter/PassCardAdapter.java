/*
 * Shows each BlockChainVo.DistriPayout as its name beside its balance, with the balance formatted
 * by DoubleUtil.noScientificCountV2.
 */
package com.melvotix.melvotix.module.me.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.BlockChainVo;
import com.melvotix.melvotix.util.DoubleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class PassCardAdapter extends BaseQuickAdapter<BlockChainVo.DistriPayout, BaseRecyclerHolder> implements LoadMoreModule {

    public PassCardAdapter() {
        super(R.layout.item_pass_card);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, BlockChainVo.DistriPayout item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_pc_money, DoubleUtil.noScientificCountV2(item.balance));
    }
}
