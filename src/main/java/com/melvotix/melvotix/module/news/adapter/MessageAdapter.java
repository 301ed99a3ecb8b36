package com.melvotix.melvotix.module.news.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.MessageDataBean;
import com.melvotix.melvotix.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.core.manager.ImageManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.joooonho.SelectableRoundedImageView;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;

import me.winds.widget.autolayout.AppThemeUserId;

/**
 * Binds one conversation row per MessageDataBean. A msgType of 0 is a system notice row; any other
 * value is a chat row built from LastMessage.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageDataBean, BaseRecyclerHolder> {


    public MessageAdapter() {
        super(R.layout.item_message);
        addChildLongClickViewIds(R.id.ll_long);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MessageDataBean item) {
        LinearLayout ll_long = helper.getView(R.id.ll_long);
        // Pinned rows (placedTop == 1) show the selected state, and every other value clears it,
        // which matters because rows are recycled.
        ll_long.setSelected(item.placedTop == 1);
        SelectableRoundedImageView iv_message = helper.getView(R.id.iv_message);
        TextView tv_news_msg_im2 = helper.getView(R.id.tv_news_msg_im2);
        TextView tv_news_msg_im = helper.getView(R.id.tv_news_msg_im);
        // Rows are recycled, so the second badge is hidden up front. Only the muted branches below
        // turn it back on.
        tv_news_msg_im2.setVisibility(View.GONE);
        if (item.msgType == 0) {
        /*
        系统消息
         */
            tv_news_msg_im2.setVisibility(View.GONE);
            helper.setVisible(R.id.icon_not_disturb, false);

            ImageManager.load(getContext(), iv_message, item.platform_picture);
            helper.setText(R.id.tv_msg_title, item.platform_name);
            helper.setText(R.id.tv_msg_content, item.title);
            // System rows carry create_time as a "yyyy-MM-dd HH:mm:ss" string, while chat rows
            // carry time in seconds.
            helper.setText(R.id.tv_msg_time, TimeUtil.descriptiveData(TimeUtil.getStringToDate(item.create_time, "yyyy-MM-dd HH:mm:ss")));
            // System rows hide the badge with INVISIBLE, which keeps its space, while chat rows
            // use GONE.
            tv_news_msg_im.setVisibility(View.INVISIBLE);
            if (item.isNewMeg != 0) {
                tv_news_msg_im.setVisibility(View.VISIBLE);
                // Counts below 99 print as digits and 99 or more as "99+": 98 gives "98" and 99
                // gives "99+".
                tv_news_msg_im.setText(item.isNewMeg < 99 ? String.valueOf(item.isNewMeg) : "99+");
            } else {
                tv_news_msg_im.setVisibility(View.INVISIBLE);

            }
        } else {
            if (item.type == V2TIMConversation.V2TIM_GROUP) {
                if (item.LastMessage != null && !TextUtils.isEmpty(item.LastMessage.getGroupID())) {
                    if (item.bitmap == null) {
                        // The group avatar is composed from the member image URLs stored for this
                        // group ID.
                        String[] stringList = CashierHelper.getGroupInfoImgUrl(item.LastMessage.getGroupID());
                        if (stringList == null || stringList.length == 0) {
                            // item.bitmap is null on this path, so this only clears the image a
                            // recycled row left behind.
                            iv_message.setImageBitmap(item.bitmap);
                        } else {
                            CombineBitmap.init(getContext())
                                    .setLayoutManager(new WechatLayoutManager()) // 必选，设置图片的组合形式
                                    .setSize(180) // 必选，组合后Bitmap的尺寸
                                    .setGap(5) // 非必选，默认0，图片之间的间距
                                    .setGapColor(Color.parseColor("#E8E8E8")) // 非必选，默认白色，间距的颜色
                                    .setUrls(stringList) // 必选，要组合的图片url或bitmap
                                    .setImageView(iv_message) // 必选，与setBitmap方法二选一,都设置只会加载bitmap
                                    .setOnSubItemClickListener(new OnSubItemClickListener() {  // 监听每个子Item的点击事件
                                        @Override
                                        public void onSubItemClick(int index) {
                                            Log.e("SubItemIndex", "--->" + index);
                                        }
                                    })
                                    .build();
                        }
                    } else {
                        iv_message.setImageBitmap(item.bitmap);

                    }
                } else {
                    ImageManager.load(getContext(), iv_message, "", R.mipmap.default_avatar_me);

                }
            } else {
                ImageManager.load(getContext(), iv_message, item.FaceUrl);
            }

            helper.setText(R.id.tv_msg_title, item.ShowName);
            // The preview keeps the text after the first colon of the text element's string form,
            // so "a:b:c" gives "b:c". With no colon, indexOf returns -1 and the whole string is
            // kept.
            String showStr = item.LastMessage != null && item.LastMessage.getTextElem() != null && item.LastMessage.getTextElem().toString() != null ? item.LastMessage.getTextElem().toString().substring(item.LastMessage.getTextElem().toString().indexOf(":") + 1) : "";
            helper.setText(R.id.tv_msg_content, showStr);
            // A non-empty custom or media summary replaces the text preview set just above.
            String customChatTitle = getShowStr(item.LastMessage);
            if (!TextUtils.isEmpty(customChatTitle)) {
                helper.setText(R.id.tv_msg_content, customChatTitle);
            }
            // time is in seconds, and the long literal keeps the millisecond product in long
            // range.
            helper.setText(R.id.tv_msg_time, TimeUtil.descriptiveData(item.time * 1000L));
            if (item.UnreadCount != 0) {
                tv_news_msg_im.setVisibility(View.VISIBLE);
                // This uses the same badge rule as system rows: up to 98 shows as digits,
                // otherwise "99+".
                tv_news_msg_im.setText(item.UnreadCount < 99 ? String.valueOf(item.UnreadCount) : "99+");
            } else {
                tv_news_msg_im.setVisibility(View.GONE);
            }

            // This is reset on every bind so a recycled row does not keep an earlier mute icon.
            helper.setVisible(R.id.icon_not_disturb, false);
            // A messageNoDisturb of -1 defers to groupRecvMsgOpt, and only a value of 1 mutes. A
            // muted row swaps the count badge for the second badge, which shows only when
            // something is unread.
            if (item.messageNoDisturb != -1) {
                if (item.messageNoDisturb == 1) {
                    helper.setVisible(R.id.icon_not_disturb, true);
                    tv_news_msg_im.setVisibility(View.GONE);
                    if (item.UnreadCount != 0) {
                        tv_news_msg_im2.setVisibility(View.VISIBLE);
                    }
                }

            } else if (item.groupRecvMsgOpt == 2) {
                helper.setVisible(R.id.icon_not_disturb, true);
                // This branch also blanks the badge text, which the messageNoDisturb branch leaves
                // as it was.
                helper.setText(R.id.tv_news_msg_im, "");
                tv_news_msg_im.setVisibility(View.GONE);
                if (item.UnreadCount != 0) {
                    tv_news_msg_im2.setVisibility(View.VISIBLE);
                }
            }
        }
        // Registers ll_long for the adapter's child long-click listener; this runs on every bind.
        addChildLongClickViewIds(R.id.ll_long);
    }


    /**
     * Builds a summary for custom and media messages. It returns "" for a null message, custom
     * data without a method, unknown methods and other element types. Custom data is decoded with
     * the platform default charset, and data that is not valid JSON also returns "".
     */
    public String getShowStr(V2TIMMessage message) {
        String showStr = "";
        if (message != null && message.getCustomElem() != null && message.getCustomElem().getData() != null) {
            String text = new String(message.getCustomElem().getData());
            CustomVo customVo = null;
            try {
                customVo = new Gson().fromJson(text, CustomVo.class);
            } catch (JsonParseException e) {
                // Data that is not a CustomVo JSON object gets no summary.
            }
            if (customVo != null && !TextUtils.isEmpty(customVo.method)) {
                String my = AppThemeUserId.getUserId();
                switch (customVo.method) {
                    case "send_single_small_change_red_envelope"://9宫格发送零钱单红包
                        // A null title is appended as the text "null".
                        showStr = "[零钱红包]" + customVo.title;
                        break;
                    case "send_group_small_change_red_envelope"://9宫格发送零钱群红包
                        showStr = "[零钱红包]" + customVo.title;
                        break;
                    case "open_single_small_change_red_envelope"://9宫格打开零钱单红包
                    case "open_group_small_change_red_envelope"://9宫格打开零钱群红包
                        // Branches on which of send_user_id and to_user_id equal the current user.
                        // When neither does, only the tag is shown.
                        if (customVo.send_user_id.equals(my) && !customVo.to_user_id.equals(my)) {
                            showStr = String.format("[零钱红包]你领取了%1$s发的红包",customVo.to_user_nick_name);
                        } else if (!customVo.send_user_id.equals(my) && customVo.to_user_id.equals(my)) {
                            showStr = String.format("[零钱红包]%1$s领取了你发的红包",customVo.send_user_nick_name);
                        } else if (customVo.send_user_id.equals(my) && customVo.to_user_id.equals(my)) {
                            showStr = "[零钱红包]你领取了自己发的红包";
                        } else {
                            showStr = "[零钱红包]";
                        }
                        break;
                    case "send_single_block_chain_red_envelope"://9宫格发送通证单红包
                        showStr = "[通证红包]" + customVo.title;
                        break;
                    case "send_group_block_chain_red_envelope"://9宫格发送通证群红包
                        showStr = "[通证红包]" + customVo.title;
                        break;
                    case "open_single_block_chain_red_envelope"://9宫格打开通证单红包
                    case "open_group_block_chain_red_envelope"://9宫格打开通证群红包
                        if (customVo.send_user_id.equals(my) && !customVo.to_user_id.equals(my)) {
                            showStr = String.format("[通证红包]你领取了%1$s发的红包",customVo.to_user_nick_name);
                        } else if (!customVo.send_user_id.equals(my) && customVo.to_user_id.equals(my)) {
                            showStr = String.format("[通证红包]%1$s领取了你发的红包",customVo.send_user_nick_name);
                        } else if (customVo.send_user_id.equals(my) && customVo.to_user_id.equals(my)) {
                            showStr = "[通证红包]你领取了自己发的红包";
                        } else {
                            showStr = "[通证红包]";
                        }
                        break;
                    case "send_small_change_transfer_accounts"://9宫格发起零钱转账
                        // A non-empty brief wins; otherwise the wording depends on whether the
                        // current user sent the transfer.
                        if (!TextUtils.isEmpty(customVo.brief)) {
                            showStr = "[零钱转账]" + customVo.brief;
                        } else {
                            if (customVo.send_user_id.equals(AppThemeUserId.getUserId())) {
                                showStr = "[零钱转账]待朋友收款";
                            } else {
                                showStr = "[零钱转账]待确认收款";
                            }
                        }
                        break;
                    case "return_small_change_transfer_accounts"://9宫格退回零钱转账
                        // Returned transfers use brief unconditionally, so an empty brief leaves
                        // just the tag.
                        showStr = "[零钱转账]" + customVo.brief;
                        break;
                    case "confirm_small_change_transfer_accounts"://9宫格确认零钱转账收款
                        if (!TextUtils.isEmpty(customVo.brief)) {
                            showStr = "[零钱转账]" + customVo.brief;
                        } else {
                            if (customVo.send_user_id.equals(AppThemeUserId.getUserId())) {
                                showStr = "[零钱转账]朋友已确认收款";
                            } else {
                                showStr = "[零钱转账]已确认收款";
                            }
                        }
                        break;
                    case "send_block_chain_transfer_accounts"://9宫格发起通证转账
                        if (!TextUtils.isEmpty(customVo.brief)) {
                            showStr = "[通证转账]" + customVo.brief;
                        } else {
                            if (customVo.send_user_id.equals(AppThemeUserId.getUserId())) {
                                showStr = "[通证转账]待朋友收款";
                            } else {
                                showStr = "[通证转账]待确认收款";
                            }
                        }
                        break;
                    case "return_block_chain_transfer_accounts"://9宫格退回通证转账
                        showStr = "[通证转账]" + customVo.brief;
                        break;
                    case "confirm_block_chain_transfer_accounts"://9宫格确认通证转账收款
                        if (!TextUtils.isEmpty(customVo.brief)) {
                            showStr = "[通证转账]" + customVo.brief;
                        } else {
                            if (customVo.send_user_id.equals(AppThemeUserId.getUserId())) {
                                showStr = "[通证转账]朋友已确认收款";
                            } else {
                                showStr = "[通证转账]已确认收款";
                            }
                        }
                        break;

                }
            }

        } else if (message != null) {
            // Only image, sound, video and file messages get a tag. Text and any other type return
            // "", so the caller keeps its text preview.
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {//图片消息[图片]
                showStr = "[图片]";
            } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {//语音消息[语音]
                showStr = "[语音]";
            } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {//视频消息[视频]
                showStr = "[视频]";
            } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {//文件消息[文件]
                showStr = "[文件]";
            }
        }
        return showStr;
    }

}
