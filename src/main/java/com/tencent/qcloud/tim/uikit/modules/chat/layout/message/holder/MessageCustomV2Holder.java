/*
 * Renders a custom chat message that records a red envelope being opened. layoutViews decodes the
 * message's custom data bytes as JSON into a CustomVo. Only when the current user is the sender or
 * receiver does it show the icon, a description and a clickable label; otherwise all three views
 * are hidden. The label text and icon come from CustomVo.method, and a click posts an
 * ImCustomEvent carrying the envelope sid on the default EventBus.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ImCustomEvent;
import com.tencent.qcloud.tim.uikit.base.ImCustomEventImi;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;

import me.winds.widget.autolayout.AppThemeUserId;

import org.greenrobot.eventbus.EventBus;

public class MessageCustomV2Holder extends MessageEmptyHolder {
    private ImageView iv_custom_imgs;
    private TextView tv_custom_dess,tv_red_envelope;

    public MessageCustomV2Holder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_custom_text_v2;
    }

    @Override
    public void initVariableViews() {
        // These three views are kept in fields because every later layoutViews call on this holder
        // sets their visibility, text and listener.
        iv_custom_imgs = rootView.findViewById(R.id.iv_custom_imgs);
        tv_custom_dess = rootView.findViewById(R.id.tv_custom_dess);
        tv_red_envelope = rootView.findViewById(R.id.tv_red_envelope);
    }

    @Override
    public void layoutViews(MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
        CustomVo customVo = null;
        if (msg.getTimMessage().getCustomElem() != null && msg.getTimMessage().getCustomElem().getData() != null) {
            // The bytes use the platform default charset; empty JSON makes fromJson return null,
            // so the block below is skipped and the views keep their previous state.
            String data = new String(msg.getTimMessage().getCustomElem().getData());
            customVo = new Gson().fromJson(data, CustomVo.class);
        }
        if (customVo != null) {
            final CustomVo finalCustomVo = customVo;
            String userId = AppThemeUserId.getUserId();

            // equals is called on send_user_id and to_user_id, so both must be non-null in the
            // JSON; the views are hidden when the current user is neither party.
            if (finalCustomVo.send_user_id.equals(userId) || finalCustomVo.to_user_id.equals(userId)) {
                iv_custom_imgs.setVisibility(View.VISIBLE);
                tv_custom_dess.setVisibility(View.VISIBLE);
                tv_red_envelope.setVisibility(View.VISIBLE);

                // At most one of the two method checks can match; if method is neither, the label
                // keeps whatever text and icon it already had.
                if (finalCustomVo.method.equals(ImCustomEventImi.open_group_small_change_red_envelope) || finalCustomVo.method.equals(ImCustomEventImi.open_single_small_change_red_envelope)) {
                    tv_red_envelope.setText("红包");
                    iv_custom_imgs.setImageResource(R.drawable.red_send);

                }
                if (finalCustomVo.method.equals(ImCustomEventImi.open_single_block_chain_red_envelope) || finalCustomVo.method.equals(ImCustomEventImi.open_group_block_chain_red_envelope)) {
                    tv_red_envelope.setText("通证红包");
                    iv_custom_imgs.setImageResource(R.drawable.tz);
                }


                // The listener captures finalCustomVo, and each binding replaces the previous
                // listener, so a click always reports the sid of the message bound last.
                tv_red_envelope.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalCustomVo.method.equals(ImCustomEventImi.open_group_small_change_red_envelope) || finalCustomVo.method.equals(ImCustomEventImi.open_single_small_change_red_envelope)) {
                            EventBus.getDefault().post(new ImCustomEvent(ImCustomEventImi.red_envelop, finalCustomVo.sid));
                        }
                        if (finalCustomVo.method.equals(ImCustomEventImi.open_single_block_chain_red_envelope) || finalCustomVo.method.equals(ImCustomEventImi.open_group_block_chain_red_envelope)) {
                            EventBus.getDefault().post(new ImCustomEvent(ImCustomEventImi.tx_red_envelop, finalCustomVo.sid));
                        }
                    }
                });


                // Since the outer check guarantees at least one id matches, exactly one of the
                // three branches runs; for example, send_user_id equal to the user and to_user_id
                // different selects the text naming to_user_nick_name.
                if (customVo.send_user_id.equals(userId) && !customVo.to_user_id.equals(userId)) {
                    tv_custom_dess.setText(String.format("你领取了%1$s发的", customVo.to_user_nick_name));
                } else if (!customVo.send_user_id.equals(userId) && customVo.to_user_id.equals(userId)) {
                    tv_custom_dess.setText(String.format("%1$s领取了你发的", customVo.send_user_nick_name));
                } else if (customVo.send_user_id.equals(userId) && customVo.to_user_id.equals(userId)) {
                    tv_custom_dess.setText("你领取了自己发的");
                }
            } else {
                iv_custom_imgs.setVisibility(View.GONE);
                tv_custom_dess.setVisibility(View.GONE);
                tv_red_envelope.setVisibility(View.GONE);
            }

        }

    }
}
