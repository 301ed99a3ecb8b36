/*
 * Shows friend search results (FriendVo) with the avatar loaded from faceUrl. The nickname is
 * rendered from HTML, with each occurrence of the current keyword wrapped in a font tag of the app
 * theme color.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.im.vo.FriendVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

import me.winds.widget.autolayout.AppThemeColor;

public class SearchFriendAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {
    private String keyWord;

    public SearchFriendAdapter() {
        super(R.layout.item_search_friend);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, FriendVo item) {
        ImageManager.load(getContext(), helper.getView(R.id.iv_friend_img), item.faceUrl);
        helper.setText(R.id.tv_friend_name, Html.fromHtml(getTitle(item.nickName)));
    }

    /**
     * Stores the keyword used at the next bind; calling it alone redraws nothing.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Matching is exact and case-sensitive: keyword "li" turns "Julia" into "Ju<font…>li</font>a"
     * but leaves "Lisa" plain. A null or empty keyword returns the name unchanged.
     */
    private String getTitle(String title) {
        String color = AppThemeColor.getColor();
        if (!TextUtils.isEmpty(keyWord)) {
            return title.replace(keyWord, String.format("<font color='%1$s'>%2$s</font>", color, keyWord));
        }
        return title;
    }
}
