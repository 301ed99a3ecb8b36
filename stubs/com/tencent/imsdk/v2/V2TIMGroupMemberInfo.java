// Stand-in for the Tencent IM SDK's V2TIMGroupMemberInfo (the real SDK needs libImSDK.so and
// Tencent's servers): a member of a group of the in-memory IM service of the stand-in server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

public class V2TIMGroupMemberInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;

    V2TIMGroupMemberInfo(JSONObject member) {
        userID = member.getString("user_id");
        nickName = member.getString("nick_name");
        faceUrl = member.getString("face_url");
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
