/*
 * Binds User rows for a blocked-contacts list: a rounded avatar, a letter header where a new head
 * letter begins, and the name with keyword matches colored. The header check and
 * getFirstPositionByChar give one group per letter only when the data is sorted by head letter.
 * setKeyWord stores the term that getGroupName highlights during binding.
 */
package com.melvotix.melvotix.module.im.adapter;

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
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.AppThemeColor;

public class BlackListAdapter extends BaseQuickAdapter<User, BaseRecyclerHolder> implements LoadMoreModule {

    private String keyword;
    private String color;

    public BlackListAdapter() {
        super(R.layout.item_black_list);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, User item) {
        SelectableRoundedImageView selectableRoundedImageView = helper.getView(R.id.iv_black_img);
        SelectableRoundedImageViewUtil.setImgTheme(selectableRoundedImageView, 4);
        ImageManager.load(getContext(),selectableRoundedImageView, item.header_image);

        TextView tv = helper.getView(R.id.tv_black_eg);
        int position = helper.getAdapterPosition();
        String currentSide = item.headLetterStr;
        // A header shows on row 0 and on any row whose non-empty head letter differs from the
        // previous row's, so letters A, A, B put headers on rows 0 and 2.
        if (position == 0 || (!TextUtils.isEmpty(currentSide) && !currentSide.equals(getItem(position - 1).headLetterStr))) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(currentSide);
        } else {
            // Hiding is explicit because a recycled row may still show an earlier header.
            tv.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_black_name, Html.fromHtml(getGroupName(TextUtils.htmlEncode(item.getUserName()))));
    }

    /**
     * '↑' jumps to the top; any other letter returns the first matching index, so B in A, A, B
     * gives 2, and an absent letter gives -1.
     */
    public int getFirstPositionByChar(char sign) {
        if (sign == '↑') {
            return 0;
        } else {
            for (int i = 0; i < getData().size(); i++) {
                User sbv = getData().get(i);
                if (sbv.getHeadLetter() == sign) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Takes the HTML-escaped name. Matching is literal and case-sensitive, and every occurrence is
     * wrapped, so "li" in "lili" yields two font tags. An empty keyword is skipped because
     * replacing an empty target would insert the tag between every character.
     */
    private String getGroupName(String caption) {
        color = AppThemeColor.getColor();
        if (!TextUtils.isEmpty(keyword)) {
            caption = caption.replace(TextUtils.htmlEncode(keyword), String.format("<font color='%1$s'>%2$s</font>", color, TextUtils.htmlEncode(keyword)));

        }


        return caption;
    }

    /**
     * Rows are not redrawn here, and getGroupName overwrites the stored color with the theme
     * color.
     */
    public void setKeyWord(String key, String color) {
        keyword = key;
        this.color = color;
    }

}
