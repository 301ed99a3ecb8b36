// Stand-in for the Tencent IM SDK's V2TIMGroupMemberFullInfo (the real SDK needs libImSDK.so and
// Tencent's servers): one member of a group of the in-memory IM service of the stand-in server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    V2TIMGroupMemberFullInfo(JSONObject member) {
        super(member);
    }
}
