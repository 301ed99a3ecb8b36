/*
 * Binds stored search keywords to the history grid; SearchNewsActivity supplies the rows and
 * handles taps.
 */
package com.melvotix.melvotix.module.home.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.greendaos.entity.SearchHistoryVo;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The search history: one keyword a cell.
 */
public class HistoryAdapter extends BaseQuickAdapter<SearchHistoryVo, BaseRecyclerHolder> {

    public HistoryAdapter() {
        super(R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SearchHistoryVo item) {
        // Only the keyword is displayed; historyId is not used here.
        helper.setText(R.id.tv_history_name, item.historyName);
    }
}
