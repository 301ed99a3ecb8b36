// Stand-in for the Tencent IM SDK's V2TIMCreateGroupMemberInfo (the real SDK needs libImSDK.so
// and Tencent's servers): one member to put into a group being created.
package com.tencent.imsdk.v2;

public class V2TIMCreateGroupMemberInfo {
    private String userID;

    public V2TIMCreateGroupMemberInfo() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
