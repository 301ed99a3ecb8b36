/*
 * Binds FriendVo contacts for a multi-select picker: each row has an avatar, a selection check, an
 * overlay for contacts that cannot be picked, and, in TYPE_DEF mode, a letter header. Selection
 * lives in each item's isSelected flag; setSelected toggles one row, selectedAll sets every
 * pickable row, and getSelectedAll collects the checked pickable ones. TYPE_SEARCH hides headers.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.im.vo.FriendVo;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class HintSideBarAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {

    private int type;
    public static final int TYPE_DEF = 0;
    public static final int TYPE_SEARCH = 1;

    public HintSideBarAdapter() {
        super(R.layout.item_hint_sinde_bar);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, FriendVo item) {


        ImageManager.load(getContext(), helper.getView(R.id.iv_book_img), item.faceUrl);
        SelectableRoundedImageViewUtil.setImgTheme(helper.getView(R.id.iv_book_img), 4);

        ImageView imageView = helper.getView(R.id.iv_selected_book);
        TextView tv_selected_book = helper.getView(R.id.tv_selected_book);

        // The check view is always shown, and its selected state carries the choice.
        imageView.setVisibility(View.VISIBLE);
        imageView.setSelected(item.isSelected);

        if (item.isNoCanSelected) {
            tv_selected_book.setVisibility(View.VISIBLE);
            // Alpha 60 out of 255 dims the overlay's background drawable.
            tv_selected_book.getBackground().setAlpha(60);
        } else {
            tv_selected_book.setVisibility(View.GONE);
        }

        TextView tv = helper.getView(R.id.tv_eg);
        if (type == TYPE_DEF) {
            int position = helper.getAdapterPosition();
            String currentSide = item.headLetterStr;
            // A header shows on row 0 and where a non-empty head letter differs from the previous
            // row's, so A, A, B gives headers on rows 0 and 2.
            if (position == 0 || (!TextUtils.isEmpty(currentSide) && !currentSide.equals(getItem(position - 1).headLetterStr))) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(currentSide);
            } else {
                tv.setVisibility(View.GONE);
            }
        } else {


            tv.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_book_name, item.getNickName());
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Toggles the item, redraws the whole list and returns the new state, so a second call on the
     * same row undoes the first. Locked items are toggled too.
     */
    public boolean setSelected(int position) {
        getItem(position).isSelected = !getItem(position).isSelected;
        notifyDataSetChanged();
        return getItem(position).isSelected;
    }

    public int getFirstPositionByChar(char sign) {
        if (sign == '↑') {
            return 0;
        } else {
            for (int i = 0; i < getData().size(); i++) {
                FriendVo sbv = getData().get(i);
                if (sbv.getHeadLetter() == sign) {
                    return i;
                }
            }
            return -1;
        }
    }

    public void selectedAll(boolean isSelectAll) {
        for (int i = 0; i < getData().size(); i++) {
            // Locked items keep their flag, so select-all and clear-all never change them.
            if (!getItem(i).isNoCanSelected) getItem(i).isSelected = isSelectAll;
        }
        notifyDataSetChanged();
    }

    public List<FriendVo> getSelectedAll() {
        List<FriendVo> selectedAll = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            // Locked items are left out even if their flag is set.
            if (!getData().get(i).isNoCanSelected && getData().get(i).isSelected) {
                selectedAll.add(getItem(i));
            }
        }
        return selectedAll;
    }


}
