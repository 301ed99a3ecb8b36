/*
 * Lists languages by name and shows the check mark only on the row whose adapter position equals
 * isSelectedPosition, which starts at the first row.
 */
package com.melvotix.melvotix.module.me.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.LanguageVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class LanguageAdapter extends BaseQuickAdapter<LanguageVo, BaseRecyclerHolder> implements LoadMoreModule {

    private int isSelectedPosition=0;
    public LanguageAdapter() {
        super(R.layout.item_language);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, LanguageVo item) {
        helper.setText(R.id.tv_language_text, item.name);
        // The comparison uses the holder's adapter position, so the mark follows positions rather
        // than items, and setSelected redraws every row to move it.
        helper.setGone(R.id.iv_selected_lan,helper.getAdapterPosition()!=isSelectedPosition);
    }

    public void setSelected(int postion){
        isSelectedPosition=postion;
        notifyDataSetChanged();
    }
}
