/*
 * Shows a text message: after the shared row work in the superclass, the body view gets the text
 * of the message's text element.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A text message.
 */
public class MessageTextHolder extends MessageContentHolder {
    private TextView msgBodyText;

    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.tim_message_adapter_content_text;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.tim_msg_body_tv);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
        // The empty string is set rather than skipping the call, so a recycled row never keeps the
        // text of the message it showed before.
        msgBodyText.setText(msg.getTimMessage().getTextElem() == null ? "" : msg.getTimMessage().getTextElem().getText());
    }
}
