// Stand-in for the Tencent IM SDK's V2TIMGroupInfo (the real SDK needs libImSDK.so and Tencent's
// servers): a group of the in-memory IM service of the stand-in server, or the fields to create
// or change one.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

public class V2TIMGroupInfo {
    private String groupID;
    private String groupName;
    private String faceUrl;
    private String notification;
    private int memberCount;

    public V2TIMGroupInfo() {
    }

    static V2TIMGroupInfo fromJson(JSONObject o) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupID = o.getString("group_id");
        info.groupName = o.getString("name");
        info.faceUrl = o.getString("face_url");
        info.notification = o.getString("notification");
        info.memberCount = o.getJSONArray("members") == null ? 0 : o.getJSONArray("members").size();
        return info;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
