// Stand-in for the Tencent IM SDK's V2TIMGroupManager (the real SDK needs libImSDK.so and
// Tencent's servers): the groups and group members of the in-memory IM service of the stand-in
// server: joined groups, creating a group, its name and notification, its members.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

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

    public void getJoinedGroupList(final V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        ImServiceClient.call("im/group/list", null, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                JSONArray a = (JSONArray) data;
                List<V2TIMGroupInfo> list = new ArrayList<>();
                for (int i = 0; i < a.size(); i++) {
                    list.add(V2TIMGroupInfo.fromJson(a.getJSONObject(i)));
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /** Creates the group with the logged-in user as owner; answers the new group's id. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList,
                            final V2TIMValueCallback<String> callback) {
        JSONObject body = new JSONObject();
        body.put("name", info.getGroupName());
        List<String> ids = new ArrayList<>();
        for (V2TIMCreateGroupMemberInfo member : memberList) {
            ids.add(member.getUserID());
        }
        body.put("user_ids", ids);
        ImServiceClient.call("im/group/create", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(((JSONObject) data).getString("group_id"));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /** Changes the group's name and notification where info sets them (null keeps them). */
    public void setGroupInfo(V2TIMGroupInfo info, final V2TIMCallback callback) {
        JSONObject body = new JSONObject();
        body.put("group_id", info.getGroupID());
        body.put("name", info.getGroupName());
        body.put("notification", info.getNotification());
        ImServiceClient.call("im/group/set", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
