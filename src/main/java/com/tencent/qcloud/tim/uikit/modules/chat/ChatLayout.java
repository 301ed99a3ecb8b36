/*
 * Keeps the three child views inflated from tim_chat_layout and mChatInfo as the open chat.
 * setChatInfo ends the previous chat, clears the list, registers an SDK listener that keeps only
 * this chat's messages, and loads the HISTORY_COUNT latest ones; both paths then mark the chat
 * read. initDefault routes the input's messages to sendMessage, which shows each one at once and
 * passes it to addMessage again with its final status. Callbacks compare mChatInfo with the
 * ChatInfo they were made for, so answers that arrive after a switch are dropped.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat: the title bar, the message list and the input. setChatInfo loads the conversation's
 * latest messages from the IM SDK and shows the new ones as they come until exitChat; what the
 * input sends is shown at once and marked when the send fails.
 */
public class ChatLayout extends LinearLayout {
    /** How many of the latest messages a chat opens with. */
    private static final int HISTORY_COUNT = 20;

    private TitleBarLayout mTitleBar;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    /**
     * Null before the first setChatInfo or after setChatInfo(null); isGroup and markRead need it
     * non-null.
     */
    private ChatInfo mChatInfo;
    /**
     * Kept so that exitChat can remove the same object from the SDK.
     */
    private V2TIMAdvancedMsgListener mMsgListener;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The views are looked up after inflating into this layout, so these ids must exist in
        // tim_chat_layout.
        LayoutInflater.from(context).inflate(R.layout.tim_chat_layout, this);
        mTitleBar = findViewById(R.id.tim_chat_title_bar);
        mMessageLayout = findViewById(R.id.tim_chat_message_layout);
        mInputLayout = findViewById(R.id.tim_chat_input_layout);
    }

    /** Returns the input to its defaults and sends what it makes into this chat. */
    public void initDefault() {
        mInputLayout.initDefault();
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg);
            }
        });
    }

    public void setChatInfo(final ChatInfo chatInfo) {
        // Ending the previous chat first means an old listener never stays registered and its
        // messages never reach the new list.
        exitChat();
        mChatInfo = chatInfo;
        // Cleared even for a null chat, which leaves an empty list.
        mMessageLayout.clearMessages();
        if (chatInfo == null) {
            return;
        }
        mTitleBar.setTitle(chatInfo.getChatName());
        mMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // The SDK listener hears messages of every conversation, so each one is checked
                // against this chat.
                if (isOfChat(msg)) {
                    mMessageLayout.addMessage(new MessageInfo(msg));
                    // The whole conversation is marked read on each message that arrives while the
                    // chat is open.
                    markRead();
                }
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // Compared by identity: if setChatInfo ran again before this request answered, its
                // error stays silent.
                if (mChatInfo == chatInfo) {
                    ToastUtil.toastShortMessage(desc);
                }
            }

            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // Without this check, a slow history request for the previous chat would fill the
                // new chat's list.
                if (mChatInfo != chatInfo) {
                    return;
                }
                // newest first from the SDK, oldest first in the list
                List<MessageInfo> infos = new ArrayList<>();
                // The SDK's [m3, m2, m1] becomes [m1, m2, m3].
                for (int i = messages.size() - 1; i >= 0; i--) {
                    infos.add(new MessageInfo(messages.get(i)));
                }
                mMessageLayout.addHistory(infos);
                markRead();
            }
        };
        if (isGroup()) {
            // With no anchor message, the load starts from the newest message.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, null, callback);
        }
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    /** Sends the message into this chat and shows it, marked sending until the IM SDK answers. */
    public void sendMessage(final MessageInfo msg) {
        // With no chat open, nothing is sent or shown.
        if (mChatInfo == null) {
            return;
        }
        msg.setStatus(MessageInfo.MSG_STATUS_SENDING);
        // A single chat passes its id as the receiver and a group chat passes it as the group id;
        // the other argument is null.
        V2TIMManager.getMessageManager().sendMessage(msg.getTimMessage(), isGroup() ? null : mChatInfo.getId(),
                isGroup() ? mChatInfo.getId() : null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // This callback may come after the message was already shown in the
                        // sending state.
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        mMessageLayout.addMessage(msg);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        mMessageLayout.addMessage(msg);
                        ToastUtil.toastShortMessage(desc);
                    }
                });
        // Shown right after the request is made, still in the sending state.
        mMessageLayout.addMessage(msg);
    }

    /** Stops taking new messages and stops a voice playback. */
    public void exitChat() {
        if (mMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
            mMsgListener = null;
        }
        // The playback is stopped even when no chat was open.
        AudioPlayer.getInstance().stopPlay();
    }

    private boolean isGroup() {
        // Requires mChatInfo to be non-null; its callers check it or run only after setChatInfo
        // has set it.
        return mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private boolean isOfChat(V2TIMMessage msg) {
        if (mChatInfo == null) {
            return false;
        }
        if (isGroup()) {
            return mChatInfo.getId().equals(msg.getGroupID());
        }
        // A message counts for a single chat only when it has no group id and its user id equals
        // the chat's id.
        return TextUtils.isEmpty(msg.getGroupID()) && mChatInfo.getId().equals(msg.getUserID());
    }

    private void markRead() {
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(mChatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), null);
        }
    }
}
