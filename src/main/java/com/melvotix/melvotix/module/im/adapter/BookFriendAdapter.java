/*
 * Binds User search results for adding contacts: avatar, letter header, a name with the keyword
 * colored, the user name beneath it, and a label saying whether the user is already a friend.
 * getGroupName applies the keyword that setKeyWord stores, and getFirstPositionByChar maps a
 * side-index letter to the first row of its group.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.im.vo.User;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.utils.UIUtils;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.AppThemeColor;

public class BookFriendAdapter extends BaseQuickAdapter<User, BaseRecyclerHolder> implements LoadMoreModule {

    private String keyword;
    private String color;

    public BookFriendAdapter() {
        super(R.layout.item_book_friend);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, User item) {
        SelectableRoundedImageView selectableRoundedImageView = helper.getView(R.id.iv_bf_img);
        SelectableRoundedImageViewUtil.setImgTheme(selectableRoundedImageView, 4);
        ImageManager.load(getContext(), selectableRoundedImageView, item.header_image);
        TextView tv = helper.getView(R.id.tv_bf_eg);

        int position = helper.getAdapterPosition();
        String currentSide = item.headLetterStr;
        // A header shows on row 0 and where a non-empty head letter differs from the previous
        // row's; letters A, A, B give headers on rows 0 and 2.
        if (position == 0 || (!TextUtils.isEmpty(currentSide) && !currentSide.equals(getItem(position - 1).headLetterStr))) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(currentSide);
        } else {
            tv.setVisibility(View.GONE);
        }

        // Matching on mail_name is literal and case-sensitive, and every occurrence of the keyword
        // is wrapped.
        helper.setText(R.id.tv_bf_name, Html.fromHtml(getGroupName(item.mail_name)));
        helper.setText(R.id.tv_bf_msg, item.userName);

        TextView is_friend = helper.getView(R.id.tv_bf_status);

        // Only the exact string "0" counts as not added; any other value shows the added label in
        // the lesser text color. is_friend must not be null, since equals is called on it.
        if (item.is_friend.equals("0")) {
            is_friend.setTextColor(Color.parseColor(AppThemeColor.getColor()));
            is_friend.setText(getContext().getString(R.string.s_did_not_add));
        } else {
            is_friend.setTextColor(UIUtils.getColor(R.color.textLesser));

            is_friend.setText(getContext().getString(R.string.s_have_been_added));
        }
    }

    public int getFirstPositionByChar(char sign) {
        if (sign == '↑') {
            return 0;
        } else {
            for (int i = 0; i < getData().size(); i++) {
                User sbv = getData().get(i);
                if (sbv.getHeadLetter() == sign) {
                    // '↑' returns 0; otherwise this gives the first index with that head letter,
                    // or -1 when none has it.
                    return i;
                }
            }
            return -1;
        }
    }

    private String getGroupName(String caption) {
        color = AppThemeColor.getColor();
        if (!TextUtils.isEmpty(keyword)) {
            caption = caption.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", color, keyword));

        }


        return caption;
    }

    /**
     * Does not redraw rows, and the color argument is overwritten by the theme color in
     * getGroupName.
     */
    public void setKeyWord(String key, String color) {
        keyword = key;
        this.color = color;
    }
}
