/*
 * Shows group search results (GroupInfoVo). Each row gets the group name with the keyword
 * highlighted, and an avatar that CombineBitmap builds from the member image URLs CashierHelper
 * returns for the group ID. The combined avatar is requested on every bind of a row, including
 * rebinding after scrolling.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.GroupInfoVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

import me.winds.widget.autolayout.AppThemeColor;

public class SearchGroupAdapter extends BaseQuickAdapter<GroupInfoVo, BaseRecyclerHolder> implements LoadMoreModule {
    private String keyWord;

    public SearchGroupAdapter() {
        super(R.layout.item_search_friend);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GroupInfoVo item) {
        ImageView iv_friend_img = helper.getView(R.id.iv_friend_img);
        helper.setText(R.id.tv_friend_name, Html.fromHtml(getTitle(item.groupName)));
        // The URL lookup runs per bind by group ID, and its result alone decides whether a
        // combined avatar is built.
        final String[] stringList = CashierHelper.getGroupInfoImgUrl(item.groupId);
        // With no stored URLs, the method ends here and no image request is made for this row; the
        // avatar a recycled row showed for another group is cleared first.
        iv_friend_img.setImageDrawable(null);
        if (stringList == null || stringList.length == 0) return;
        // Combine the member avatars into one group avatar
        CombineBitmap.init(getContext())
                .setLayoutManager(new WechatLayoutManager())
                .setSize(180)
                .setGap(5)
                .setGapColor(Color.parseColor("#E8E8E8"))
                .setUrls(stringList)
                .setImageView(iv_friend_img)
                .setOnSubItemClickListener(new OnSubItemClickListener() {
                    // A tap on one tile of the combined image only logs that tile's index; no
                    // other action follows.
                    @Override
                    public void onSubItemClick(int index) {
                        Log.e("SubItemIndex", "--->" + index);
                    }
                })
                .build();
    }

    /**
     * Changes take effect only when rows are rebound.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Uses the same case-sensitive replace as the other search adapters. With a keyword set, a
     * null groupName throws NullPointerException at replace; an empty keyword returns the name
     * unchanged.
     */
    private String getTitle(String title) {
        String color = AppThemeColor.getColor();
        if (!TextUtils.isEmpty(keyWord)) {
            return title.replace(keyWord, String.format("<font color='%1$s'>%2$s</font>", color, keyWord));
        }
        return title;
    }
}
