// Stand-in for the Tencent IM SDK's V2TIMCallback (the real SDK needs libImSDK.so and Tencent's
// servers); the stand-in SDK classes call it on the main Looper after asking the in-memory IM
// service of the stand-in server.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onError(int code, String desc);

    void onSuccess();
}
