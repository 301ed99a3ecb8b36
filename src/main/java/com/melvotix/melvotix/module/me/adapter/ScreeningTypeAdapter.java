/*
 * Single-choice list of ScreeningTypeVo labels. Each row's isSelected flag drives both setSelected
 * and setSelecteds on the BaseTextViewSelected, and thisSelected records the one flagged index,
 * starting at 0 for the first row.
 */
package com.melvotix.melvotix.module.me.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.ScreeningTypeVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

import me.winds.widget.autolayout.BaseTextViewSelected;

public class ScreeningTypeAdapter extends BaseQuickAdapter<ScreeningTypeVo, BaseRecyclerHolder> implements LoadMoreModule {

    public ScreeningTypeAdapter() {
        super(R.layout.item_screening_type);
    }


    @Override
    protected void convert(BaseRecyclerHolder helper, ScreeningTypeVo item) {
        BaseTextViewSelected tv_s_type = helper.getView(R.id.tv_s_type);
        tv_s_type.setText(item.name);
        tv_s_type.setSelected(item.isSelected);
        tv_s_type.setSelecteds(item.isSelected);
    }

    private int thisSelected = 0;

    /**
     * Clears the old row's flag, flags the new one and redraws everything. Both indexes must exist
     * in the current data.
     */
    public void setSelected(int position) {
        if (thisSelected != -1) {
            getItem(thisSelected).isSelected = false;
        }
        this.thisSelected = position;
        getItem(position).isSelected = true;
        notifyDataSetChanged();
    }

    public int getSelected() {

        return thisSelected;
    }
}
