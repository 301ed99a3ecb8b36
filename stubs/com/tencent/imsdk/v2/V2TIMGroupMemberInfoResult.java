// Stand-in for the Tencent IM SDK's V2TIMGroupMemberInfoResult (the real SDK needs libImSDK.so
// and Tencent's servers): one page of group members from the in-memory IM service of the
// stand-in server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupMemberInfoResult {
    private final List<V2TIMGroupMemberFullInfo> memberInfoList = new ArrayList<>();

    V2TIMGroupMemberInfoResult(JSONObject page) {
        JSONArray members = page.getJSONArray("members");
        for (int i = 0; i < members.size(); i++) {
            memberInfoList.add(new V2TIMGroupMemberFullInfo(members.getJSONObject(i)));
        }
    }

    public List<V2TIMGroupMemberFullInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
