/*
 * Shows plain string results in the search-friend layout. Each row's image comes from
 * TextData.getImage(), which is called without any row data. Each string's matches of the current
 * keyword are highlighted in the app theme color through an HTML font tag.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.home.vo.TextData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

import me.winds.widget.autolayout.AppThemeColor;

public class SearchBackAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> implements LoadMoreModule {
    private String keyWord;

    public SearchBackAdapter() {
        super(R.layout.item_search_friend);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, String item) {
        ImageManager.load(getContext(), helper.getView(R.id.iv_friend_img), TextData.getImage());
        helper.setText(R.id.tv_friend_name, Html.fromHtml(getTitle(item)));
    }

    /**
     * Does not refresh the list; rows already bound keep their old highlight until they are
     * rebound.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * String.replace is case-sensitive and wraps every match: keyword "an" turns "Anna and Dan"
     * into "Anna <font…>an</font>d D<font…>an</font>". A null or empty keyword returns the title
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
