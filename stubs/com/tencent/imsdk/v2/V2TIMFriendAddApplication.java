// Stand-in for the Tencent IM SDK's V2TIMFriendAddApplication (the real SDK needs libImSDK.so and
// Tencent's servers): the request to add userID as a friend.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    private final String userID;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
