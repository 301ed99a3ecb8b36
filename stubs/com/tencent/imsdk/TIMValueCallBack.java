// Stand-in for the Tencent IM SDK's TIMValueCallBack (the real SDK needs libImSDK.so and Tencent's
// servers); TIMFriendshipManager calls it on the main Looper after asking the in-memory IM service
// of the stand-in server.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
