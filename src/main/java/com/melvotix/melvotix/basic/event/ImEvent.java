package com.melvotix.melvotix.basic.event;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

/**
 * IM state changes; im_State tells which: 7 chat info of groupId changed, 8 conversations changed
 * (conversationList), 9/10 black list joined/left, 11 unread count (unreadCount), 12 and 17 reload.
 */
public class ImEvent {
    public int im_State;
    public String groupId;
    public int unreadCount;
    public List<V2TIMConversation> conversationList;

    public ImEvent(int im_State) {
        this.im_State = im_State;
    }

    public ImEvent(int im_State, String groupId) {
        this.im_State = im_State;
        this.groupId = groupId;
    }

    public ImEvent(int im_State, int unreadCount) {
        this.im_State = im_State;
        this.unreadCount = unreadCount;
    }
}
