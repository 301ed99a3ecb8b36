/*
 * Binds GroupInfoVo rows for a group list: the name with the search keyword colored, a divider
 * under rows other than the last, and an avatar stitched from member images that CashierHelper
 * looks up by group id. setKeyWord stores the term getGroupName highlights, and the theme color
 * replaces any stored color on each call.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.GroupInfoVo;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.utils.UIUtils;
import com.joooonho.SelectableRoundedImageView;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

import me.winds.widget.autolayout.AppThemeColor;

public class GroupChatAdapter extends BaseQuickAdapter<GroupInfoVo, BaseRecyclerHolder> implements LoadMoreModule {

    private String keyword;
    private String color;

    public GroupChatAdapter() {
        super(R.layout.item_group_chat);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GroupInfoVo item) {
        SelectableRoundedImageView selectableRoundedImageView = helper.getView(R.id.iv_group_chat_img);
        SelectableRoundedImageViewUtil.setImgTheme(selectableRoundedImageView, 4);

        helper.setText(R.id.tv_group_chat_name, Html.fromHtml(getGroupName(item.groupName)));
        TextView tv = helper.getView(R.id.tv_group_chat_name);
        // Rows inside the data range get the divider shape except the final one, which gets a flat
        // colorFore background; a position past the data range gets neither.
        if (helper.getAdapterPosition() <= getData().size() - 1) {
            if (helper.getAdapterPosition() == getData().size() - 1) {
                tv.setBackgroundColor(UIUtils.getColor(R.color.colorFore));
            } else {
                tv.setBackgroundResource(R.drawable.shape_bottom_line);
            }

        }


        // A null result from CashierHelper skips building the combined avatar; the one a recycled
        // row showed for another group is cleared first.
        String[] mUrls = CashierHelper.getGroupInfoImgUrl(item.groupId);
        selectableRoundedImageView.setImageDrawable(null);
        // setSize(180) and setGap(5) fix the canvas and spacing, the gaps are painted #E8E8E8, and
        // the built bitmap is set on the row's rounded image view.
        if (mUrls != null) {

            // 将群成员头像拼合成微信群样式的群头像
            CombineBitmap.init(getContext())
                    .setLayoutManager(new WechatLayoutManager())
                    .setSize(180)
                    .setGap(5)
                    .setGapColor(Color.parseColor("#E8E8E8"))
                    .setUrls(mUrls)
                    .setImageView(selectableRoundedImageView)
                    .setOnSubItemClickListener(new OnSubItemClickListener() {
                        // Tapping a member cell only logs its index.
                        @Override
                        public void onSubItemClick(int index) {
                            Log.e("SubItemIndex", "--->" + index);
                        }
                    })
                    .build();

        }
    }

    /**
     * Matching on the raw group name is literal and case-sensitive; every occurrence is wrapped in
     * a font tag with the current theme color, and an empty keyword leaves the name unchanged.
     */
    private String getGroupName(String caption) {
        color = AppThemeColor.getColor();
        if (!TextUtils.isEmpty(keyword)) {
            caption = caption.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", color, keyword));

        }


        return caption;
    }

    public void setKeyWord(String key, String color) {
        keyword = key;
        this.color = color;
    }

}
