// Stand-in for the Tencent IM SDK's V2TIMConversation (the real SDK needs libImSDK.so and
// Tencent's servers): a conversation as the in-memory IM service of the stand-in server computes
// it (id "c2c_<userID>" or "group_<groupID>", last message, unread count).
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final int type;
    private final String showName;
    private final String faceUrl;
    private final int recvOpt;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(JSONObject o) {
        conversationID = o.getString("conversation_id");
        type = o.getIntValue("type");
        showName = o.getString("show_name");
        faceUrl = o.getString("face_url");
        recvOpt = o.getIntValue("recv_opt");
        unreadCount = o.getIntValue("unread_count");
        JSONObject last = o.getJSONObject("last_message");
        lastMessage = last == null ? null : V2TIMMessage.fromJson(last);
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getRecvOpt() {
        return recvOpt;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
