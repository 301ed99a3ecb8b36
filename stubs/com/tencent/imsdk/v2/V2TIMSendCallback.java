// Stand-in for the Tencent IM SDK's V2TIMSendCallback (the real SDK needs libImSDK.so and
// Tencent's servers); V2TIMMessageManager calls it on the main Looper after sending through the
// in-memory IM service of the stand-in server.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
