// Stand-in for the Tencent IM SDK's V2TIMGroupListener (the real SDK needs libImSDK.so and
// Tencent's servers); V2TIMGroupManager calls it on the main Looper when a group of the logged-in
// user on the in-memory IM service of the stand-in server loses members, is dismissed, or the user
// quits it from another client.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMGroupListener {
    public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }

    public void onQuitFromGroup(String groupID) {
    }
}
