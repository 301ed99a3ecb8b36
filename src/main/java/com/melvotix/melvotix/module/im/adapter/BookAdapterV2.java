/*
 * Binds FriendVo contacts to item_book rows with a rounded avatar, a letter header and the
 * nickname, using the adapter position unshifted for the header check while getFirstPositionByChar
 * adds one to the data index. A row shows its letter header when it starts a run of equal head
 * letters.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.im.vo.FriendVo;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;
import com.joooonho.SelectableRoundedImageView;

public class BookAdapterV2 extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {

    public BookAdapterV2() {
        super(R.layout.item_book);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, FriendVo item) {
        SelectableRoundedImageView selectableRoundedImageView = helper.getView(R.id.iv_book_img);
        ImageManager.load(getContext(), selectableRoundedImageView, item.faceUrl);
        SelectableRoundedImageViewUtil.setImgTheme(selectableRoundedImageView, 4);

        int position = helper.getAdapterPosition();
        TextView tv = helper.getView(R.id.tv_eg);

        String currentSide = item.headLetterStr;
        // For letters A, A, B, headers appear at positions 0 and 2; an empty head letter past
        // position 0 keeps the header hidden.
        if (position == 0 || (!TextUtils.isEmpty(currentSide) && !currentSide.equals(getItem(position - 1).headLetterStr))) {

            tv.setVisibility(View.VISIBLE);
            tv.setText(currentSide);
        } else {
            tv.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_book_name, item.getNickName());
    }

    public int getFirstPositionByChar(char sign) {
        if (sign == '↑') {
            return 0;
        } else {
            for (int i = 0; i < getData().size(); i++) {
                FriendVo sbv = getData().get(i);
                if (sbv.getHeadLetter() == sign) {
                    // Returns the index plus one, so B in A, A, B yields 3, while '↑' yields 0 and
                    // an absent letter yields -1.
                    return i + 1;
                }
            }
            return -1;
        }
    }

}
