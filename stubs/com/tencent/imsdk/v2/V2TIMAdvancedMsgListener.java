// Stand-in for the Tencent IM SDK's V2TIMAdvancedMsgListener (the real SDK needs libImSDK.so and
// Tencent's servers); V2TIMMessageManager calls it on the main Looper for each new message that
// the in-memory IM service of the stand-in server holds for the logged-in user.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
