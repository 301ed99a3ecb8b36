/*
 * Wraps one IM SDK message for the chat list. Every getter except getStatus reads the wrapped
 * message, so the message passed in must not be null; the send status is kept only here.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * One message of the chat list: the IM message and its sending state.
 */
public class MessageInfo {
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private final V2TIMMessage timMessage;
    /**
     * A new MessageInfo counts as sent until setStatus marks it as sending or failed with one of
     * the constants above.
     */
    private int status = MSG_STATUS_SEND_SUCCESS;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    /** The sender's user id. */
    public String getFromUser() {
        return timMessage.getSender();
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public int getMsgType() {
        return timMessage.getElemType();
    }

    public String getId() {
        return timMessage.getMsgID();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
