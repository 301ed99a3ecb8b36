// Stand-in for the Tencent IM SDK's V2TIMGroupMemberFullInfo (the real SDK needs libImSDK.so and
// Tencent's servers): one member of a group of the in-memory IM service of the stand-in server.
// The app only counts them, so no members are provided yet.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    V2TIMGroupMemberFullInfo() {
    }
}
