// Stand-in for the Tencent IM SDK's V2TIMUserFullInfo (the real SDK needs libImSDK.so and
// Tencent's servers): a user profile from, or changes for, the in-memory IM service of the
// stand-in server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

public class V2TIMUserFullInfo {
    private String nickName;
    private String faceUrl;
    /** The fields set through setters, sent by V2TIMManager.setSelfInfo. */
    private final JSONObject changes = new JSONObject();

    public V2TIMUserFullInfo() {
    }

    static V2TIMUserFullInfo fromJson(JSONObject o) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.nickName = o.getString("nick_name");
        info.faceUrl = o.getString("face_url");
        return info;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setAllowType(int allowType) {
        changes.put("allow_type", allowType);
    }

    JSONObject changes() {
        return changes;
    }
}
