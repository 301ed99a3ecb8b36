/*
 * Lists bank cards as an icon plus "bank name(last four digits)". A single selection is tracked in
 * thisSelected and mirrored in each item's isSelected flag, which convert shows as the check icon.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.BankCardListVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

public class BindAccountAdapter extends BaseQuickAdapter<BankCardListVo.DataBean, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Index of the selected card, or -1 while nothing is selected.
     */
    private int thisSelected = -1;

    public BindAccountAdapter() {
        super(R.layout.item_bind_account);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, BankCardListVo.DataBean item) {
        ImageManager.load(getContext(), (ImageView) helper.getView(R.id.iv_b_account), item.icon);
        // bank_card_no must have at least four characters or substring throws; bank X with a card
        // ending in 1234 shows X(1234).
        String result = String.format("%1$s(%2$s)", item.bank_name, item.bank_card_no.substring(item.bank_card_no.length() - 4));
        helper.setText(R.id.tv_b_account, result);
        helper.setVisible(R.id.iv_bind_selected, item.isSelected);
    }

    /**
     * 设置选中position
     *
     * @param positon 下标
     */
    public void setSelectedPosition(int positon) {
        // Clears the previous item's flag first so that only one item stays selected; thisSelected
        // must still be a valid index if the data has changed since.
        if (thisSelected != -1) {
            getItem(thisSelected).isSelected = false;
        }
        thisSelected = positon;
        getItem(positon).isSelected = true;
        notifyDataSetChanged();
    }
}
