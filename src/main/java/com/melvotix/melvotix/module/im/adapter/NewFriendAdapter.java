/*
 * Binds friend-request records (NewFriendVo) to rows of a list that can load more pages. Each row
 * gets a rounded avatar, the name, the request wording, a status label chosen from isAdd and type,
 * and a time-group header. The header depends on the previous item in the adapter's data, so rows
 * must arrive ordered with equal isWithinThreeDays values next to each other.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.view.View;
import android.widget.TextView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.greendaos.entity.NewFriendVo;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

public class NewFriendAdapter extends BaseQuickAdapter<NewFriendVo, BaseRecyclerHolder> implements LoadMoreModule {
    public NewFriendAdapter() {
        super(R.layout.item_news_friend);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, NewFriendVo item) {
        ImageManager.load(getContext(), helper.getView(R.id.iv_new_friend_img), item.faceUrl);
        SelectableRoundedImageViewUtil.setImgTheme(helper.getView(R.id.iv_new_friend_img), 4);
        helper.setText(R.id.tv_new_friend_name, item.nickName);
        helper.setText(R.id.tv_new_friend_msg, item.addWording);
        // setGone hides a view when its flag is true: isAdd 1 shows only the added label, isAdd 0
        // shows only the verification label, and any other value shows both.
        helper.setGone(R.id.tv_through_verification, item.isAdd == 1);
        helper.setGone(R.id.tv_have_been_added, item.isAdd == 0);
        // Only type 2 gets the waiting text; type 1 and every other value get the same
        // passed-verification text.
        if (item.type == 1) {
            helper.setText(R.id.tv_through_verification, getContext().getString(R.string.s_through_verification));
        } else if (item.type == 2) {
            helper.setText(R.id.tv_through_verification, getContext().getString(R.string.s_waiting_validation));
        } else {
            helper.setText(R.id.tv_through_verification, getContext().getString(R.string.s_through_verification));
        }
        TextView tv_new_friend_eg = helper.getView(R.id.tv_new_friend_eg);
        // The adapter position is used to look up the previous item: with isWithinThreeDays values
        // [1, 1, 0, 0, 2], headers show at positions 0, 2 and 4.
        int pos = helper.getAdapterPosition();
        // Show the section header only on the first item of each time group
        if (pos == 0 || item.isWithinThreeDays != getItem(pos - 1).isWithinThreeDays) {
            tv_new_friend_eg.setVisibility(View.VISIBLE);
        } else {
            tv_new_friend_eg.setVisibility(View.GONE);
        }
        // The text is set even when the header is hidden: 0 maps to the near-three-days label, 1
        // to the near-day label, and any other value to the three-days-ago label.
        tv_new_friend_eg.setText(item.isWithinThreeDays == 0 ? getContext().getString(R.string.s_nearly_three_days) : item.isWithinThreeDays == 1 ? getContext().getString(R.string.s_nearly_day) : getContext().getString(R.string.s_three_days_ago));
    }
}
