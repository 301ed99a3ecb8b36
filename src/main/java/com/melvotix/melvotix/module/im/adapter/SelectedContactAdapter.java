/*
 * Shows the chosen contacts as avatars only, and lets the caller drop one by position.
 */
package com.melvotix.melvotix.module.im.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.im.vo.FriendVo;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

public class SelectedContactAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {
    public SelectedContactAdapter() {
        super(R.layout.item_selected_contact);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, FriendVo item) {
        ImageManager.load(getContext(), helper.getView(R.id.iv_sc), item.faceUrl);
        SelectableRoundedImageViewUtil.setImgTheme(helper.getView(R.id.iv_sc), 4);
    }

    /**
     * Removes the item from the list getData() returns and redraws every row rather than animating
     * one removal. A position outside 0..size-1 throws IndexOutOfBoundsException from List.remove,
     * and later items' positions shift down by one.
     */
    public void delete(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }
}
