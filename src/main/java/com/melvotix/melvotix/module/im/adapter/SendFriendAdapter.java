/*
 * Lists conversations (MessageDataBean) as send targets, each with an avatar, a
 * keyword-highlighted name and an optional selection mark. Group rows (type 2) show a cached
 * bitmap or a CombineBitmap grid of member avatars; other rows load FaceUrl. Selection lives in
 * each item's isSelected flag: setOpenMultiSelect shows or hides the marks, setSelected and
 * setMultiSelect change the flags, and getSelectedPosition reads them back. Each change calls
 * notifyDataSetChanged, so every visible row is rebound.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.MessageDataBean;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;
import com.joooonho.SelectableRoundedImageView;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.AppThemeColor;

public class SendFriendAdapter extends BaseQuickAdapter<MessageDataBean, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * keyword drives the highlighting in getGroupName; color is written both by setKeyWord and by
     * each getGroupName call.
     */
    private String keyword, color;
    /**
     * While false the selection mark is hidden; switching it off through setOpenMultiSelect also
     * clears every flag.
     */
    private boolean openMultiSelect = false;
    /**
     * Must be true for a group row without a cached bitmap to look up member URLs.
     */
    private boolean isOne = true;

    public SendFriendAdapter() {
        super(R.layout.item_send_friend);
    }

    @Override
    protected void convert(final BaseRecyclerHolder helper, final MessageDataBean item) {
        SelectableRoundedImageView iv_message = helper.getView(R.id.iv_send_friend);
        SelectableRoundedImageViewUtil.setImgTheme(iv_message, 4);
        // Type 2 rows use a group avatar keyed by the last message's group ID (the default one
        // without a last message). All other types load FaceUrl.
        if (item.type == 2) {
            if (item.LastMessage != null && !TextUtils.isEmpty(item.LastMessage.getGroupID())) {
                if (item.bitmap == null && isOne) {
                    final String[] stringList = CashierHelper.getGroupInfoImgUrl(item.LastMessage.getGroupID());
                    // With no URLs, item.bitmap is null at this point, so the view is cleared
                    // rather than left showing a recycled row's image.
                    if (stringList == null || stringList.length == 0) {
                        iv_message.setImageBitmap(item.bitmap);
                    } else {
                        // The combined image goes straight into the view and is not stored in
                        // item.bitmap here, so this branch runs again at each bind.
                        CombineBitmap.init(getContext())
                                .setLayoutManager(new WechatLayoutManager())
                                .setSize(180)
                                .setGap(5)
                                .setGapColor(Color.parseColor("#E8E8E8"))
                                .setUrls(stringList)
                                .setImageView(iv_message)
                                .setOnSubItemClickListener(new OnSubItemClickListener() {
                                    @Override
                                    public void onSubItemClick(int index) {
                                        Log.e("SubItemIndex", "--->" + index);
                                    }
                                })
                                .build();
                    }
                } else {
                    // An item.bitmap already set is shown, as the messages list does.
                    iv_message.setImageBitmap(item.bitmap);
                }
            } else {
                ImageManager.load(getContext(), iv_message, "", R.mipmap.default_avatar_me);
            }
        } else {
            ImageManager.load(getContext(), iv_message, item.FaceUrl);
        }
        // ShowName passes through getGroupName, so the keyword highlight applies to every row
        // type, not only groups.
        helper.setText(R.id.tv_send_friend_name, Html.fromHtml(getGroupName(item.ShowName)));
        ImageView iv_selected_book = helper.getView(R.id.iv_selected_book);
        // The mark's checked state mirrors the item's flag.
        if (openMultiSelect) {
            iv_selected_book.setVisibility(View.VISIBLE);
            iv_selected_book.setSelected(item.isSelected);
        } else {
            iv_selected_book.setVisibility(View.GONE);
        }
    }

    private String getGroupName(String title) {
        color = AppThemeColor.getColor();
        if (!TextUtils.isEmpty(keyword)) {
            return title.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", color, keyword));
        }
        return title;
    }

    public void setKeyWord(String keyword, String color) {
        this.keyword = keyword;
        this.color = color;
    }

    /**
     * Toggles one item's flag, then returns true only if every item is now selected, stopping at
     * the first unselected one. With three items where items 0 and 1 are selected, toggling item 2
     * returns true; toggling it again returns false.
     */
    public boolean setSelected(int position) {
        getItem(position).isSelected = !getItem(position).isSelected;
        notifyDataSetChanged();
        for (int i = 0; i < getData().size(); i++) {
            if (!getItem(i).isSelected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turning the mode on keeps earlier flags; turning it off clears all of them, so reopening
     * starts with nothing selected.
     */
    public void setOpenMultiSelect(boolean mIsOpenMultiSelect) {
        openMultiSelect = mIsOpenMultiSelect;
        if (!mIsOpenMultiSelect) {
            for (int i = 0; i < getData().size(); i++) {
                getItem(i).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every flag to the same value whether or not the marks are shown; false clears all.
     */
    public void setMultiSelect(boolean isAllSelected) {
        for (int i = 0; i < getData().size(); i++) {
            getItem(i).isSelected = isAllSelected;
        }
        notifyDataSetChanged();
    }

    /**
     * Position -1 returns all items whose flag is set, in list order. Any other position returns
     * only the item at that position, whether it is selected or not.
     */
    public List<MessageDataBean> getSelectedPosition(int position) {
        List<MessageDataBean> userIdList = new ArrayList<>();
        if (position != -1) {
            MessageDataBean messageDataBean = getItem(position);
            userIdList.add(messageDataBean);
        } else {
            for (int i = 0; i < getData().size(); i++) {
                MessageDataBean messageDataBean = getItem(i);
                if (messageDataBean.isSelected) {
                    userIdList.add(messageDataBean);
                }
            }
        }
        return userIdList;
    }
}
