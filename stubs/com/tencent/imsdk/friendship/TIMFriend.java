// Stand-in for the Tencent IM SDK's TIMFriend (the real SDK needs libImSDK.so and Tencent's
// servers): a friend from the in-memory IM service of the stand-in server.
package com.tencent.imsdk.friendship;

import com.tencent.imsdk.TIMUserProfile;

import java.io.Serializable;

public class TIMFriend implements Serializable {
    private final TIMUserProfile timUserProfile;

    public TIMFriend(TIMUserProfile timUserProfile) {
        this.timUserProfile = timUserProfile;
    }

    public TIMUserProfile getTimUserProfile() {
        return timUserProfile;
    }
}
