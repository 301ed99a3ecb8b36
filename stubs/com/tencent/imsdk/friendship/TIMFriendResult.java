// Stand-in for the Tencent IM SDK's TIMFriendResult (the real SDK needs libImSDK.so and Tencent's
// servers): the result for one user of a friendship call to the in-memory IM service of the
// stand-in server (a type only; the app reads nothing from it).
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
    public TIMFriendResult() {
    }
}
