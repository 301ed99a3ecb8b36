/*
 * Inflates item_function rows for a load-more list of strings; convert binds nothing, so each row
 * shows only what the layout itself contains.
 */
package com.melvotix.melvotix.module.me.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class FunctionIntroducedAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> implements LoadMoreModule {
    public FunctionIntroducedAdapter() {
        super(R.layout.item_function);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, String item) {
    }
}
