package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

/**
 * The chat a ChatLayout shows: type 1 (V2TIMConversation.V2TIM_C2C) with the peer's user id, or
 * type 2 (V2TIM_GROUP) with the group id; the name, the peer's face url or the members' face urls
 * of a group, and the group's member count once known (0 until then).
 */
public class ChatInfo implements Serializable {
    private int type;
    private String id;
    private String chatName;
    private String imgUrl;
    private String[] imgUrlList;
    private int groupFriendNumber;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlList(String[] imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public int getGroupFriendNumber() {
        return groupFriendNumber;
    }

    public void setGroupFriendNumber(int groupFriendNumber) {
        this.groupFriendNumber = groupFriendNumber;
    }
}
