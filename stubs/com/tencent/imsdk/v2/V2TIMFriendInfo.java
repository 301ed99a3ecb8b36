// Stand-in for the Tencent IM SDK's V2TIMFriendInfo (the real SDK needs libImSDK.so and
// Tencent's servers): a friend or black-list entry from the in-memory IM service of the stand-in
// server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

public class V2TIMFriendInfo {
    private final String userID;
    private final V2TIMUserFullInfo userProfile;

    V2TIMFriendInfo(JSONObject profile) {
        userID = profile.getString("user_id");
        userProfile = V2TIMUserFullInfo.fromJson(profile);
    }

    public String getUserID() {
        return userID;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }
}
