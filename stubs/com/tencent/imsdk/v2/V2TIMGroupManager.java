// Stand-in for the Tencent IM SDK's V2TIMGroupManager (the real SDK needs libImSDK.so and
// Tencent's servers): reads group members from the in-memory IM service of the stand-in server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    /** filter is not applied; the service answers all members in one page (next seq 0). */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   final V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        JSONObject body = new JSONObject();
        body.put("group_id", groupID);
        body.put("filter", filter);
        body.put("next_seq", nextSeq);
        ImServiceClient.call("im/group/members", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(new V2TIMGroupMemberInfoResult((JSONObject) data));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
