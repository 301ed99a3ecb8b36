/*
 * View holder that runs AutoUtils.auto over each item view when created and adds a
 * setBackgroundRes that returns the holder for chaining.
 */
package com.melvotix.melvotix.basic;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import me.winds.widget.autolayout.utils.AutoUtils;

public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View view) {
        super(view);
        AutoUtils.auto(view);
    }

    public BaseRecyclerHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }
}
