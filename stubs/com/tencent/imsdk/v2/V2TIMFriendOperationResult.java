// Stand-in for the Tencent IM SDK's V2TIMFriendOperationResult (the real SDK needs libImSDK.so and
// Tencent's servers): the outcome for one user of a friend or black-list operation of the
// in-memory IM service of the stand-in server.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    private final String userID;
    private final int resultCode;

    V2TIMFriendOperationResult(String userID, int resultCode) {
        this.userID = userID;
        this.resultCode = resultCode;
    }

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }
}
