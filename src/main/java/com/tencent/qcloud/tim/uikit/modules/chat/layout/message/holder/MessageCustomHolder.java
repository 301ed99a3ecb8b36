/*
 * Fills the bubble of a red envelope or transfer custom message from its JSON payload, and makes a
 * tap post an EventBus event. layoutViews lets MessageContentHolder place the bubble and avatar
 * first. It then parses the payload into CustomVo, swaps the bubble background, and sets the icon,
 * title, brief and kind from the payload's type and method.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.TextUtils;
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

/**
 * Shows a sent red envelope (send_*_red_envelope) or a transfer (*_transfer_accounts) from a
 * custom message's JSON payload, to everyone in the conversation; a tap posts the event that
 * opens it.
 */
public class MessageCustomHolder extends MessageContentHolder {
    private ImageView iv_custom_icon;
    private TextView tv_custom_title, tv_custom_brief, tv_custom_kind;

    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_custom;
    }

    @Override
    public void initVariableViews() {
        iv_custom_icon = rootView.findViewById(R.id.iv_custom_icon);
        tv_custom_title = rootView.findViewById(R.id.tv_custom_title);
        tv_custom_brief = rootView.findViewById(R.id.tv_custom_brief);
        tv_custom_kind = rootView.findViewById(R.id.tv_custom_kind);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
        final CustomVo customVo = new Gson().fromJson(new String(msg.getTimMessage().getCustomElem().getData()), CustomVo.class);
        // Type "1" marks the token variety: the tz icon and token envelope text for an envelope,
        // and TYPE_TZ rather than TYPE_CHANGE for a transfer.
        final boolean token = "1".equals(customVo.type);
        final boolean transfer = customVo.method.endsWith("_transfer_accounts");
        // This is set after super.layoutViews, so it replaces the self or other bubble. The
        // selector's selected state marks a payload whose icon_is_opened is 1.
        msgContentFrame.setBackgroundResource(R.drawable.selector_custom_bubble);
        msgContentFrame.setSelected(customVo.icon_is_opened == 1);
        tv_custom_title.setText(customVo.title);
        tv_custom_brief.setText(customVo.brief);
        // The brief is hidden when empty or null, so a recycled holder does not keep a previous
        // message's brief row.
        tv_custom_brief.setVisibility(TextUtils.isEmpty(customVo.brief) ? View.GONE : View.VISIBLE);
        // The method decides the kind before the type does: a transfer uses the type only to pick
        // the event family.
        if (transfer) {
            iv_custom_icon.setImageResource(R.mipmap.transfer);
            tv_custom_kind.setText(R.string.s_transfer);
        } else {
            iv_custom_icon.setImageResource(token ? R.drawable.tz : R.drawable.red_send);
            tv_custom_kind.setText(token ? R.string.s_token_red_envelope : R.string.s_red_envelope);
        }
        // An envelope posts its send_* method with its sid; a transfer posts its details with the
        // family, its tid and whether the signed-in user sent it.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transfer) {
                    EventBus.getDefault().post(new ImCustomEvent(ImCustomEventImi.transfer_details, token ? ImCustomEventImi.TYPE_TZ : ImCustomEventImi.TYPE_CHANGE,
                            customVo.tid, AppThemeUserId.getUserId().equals(customVo.send_user_id)));
                } else {
                    EventBus.getDefault().post(new ImCustomEvent(customVo.method, customVo.sid));
                }
            }
        });
    }
}
