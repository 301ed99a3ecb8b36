// Stand-in for the Tencent IM SDK's V2TIMGroupManager (the real SDK needs libImSDK.so and
// Tencent's servers): the groups and group members of the in-memory IM service of the stand-in
// server: joined groups, creating a group, its name and notification, its members. While a listener
// is set it asks the service every POLL_MS for the logged-in user's group events since the last
// answer (im/group/events) and hands them on.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    private V2TIMGroupListener listener;
    /** The service's event count at the last answer, -1 before the first (main thread). */
    private long lastEvent = -1;
    /** Bumped when the listener changes, so that a pending poll of an earlier one ends. */
    private int pollRun;

    V2TIMGroupManager() {
    }

    /** Replaces the listener (V2TIMManager.setGroupListener, initSDK); call on the main thread. */
    void setListener(V2TIMGroupListener listener) {
        this.listener = listener;
        lastEvent = -1;
        pollRun++;
        if (listener != null) {
            poll(pollRun);
        }
    }

    /** The first answer only sets where the next one starts; later ones are handed on. */
    private void poll(final int run) {
        JSONObject body = new JSONObject();
        body.put("after", lastEvent);
        ImServiceClient.call("im/group/events", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                if (run != pollRun) {
                    return;
                }
                JSONObject page = (JSONObject) data;
                for (Object o : lastEvent < 0 ? new JSONArray() : page.getJSONArray("events")) {
                    JSONObject e = (JSONObject) o;
                    String groupID = e.getString("group_id");
                    V2TIMGroupMemberInfo opUser = new V2TIMGroupMemberInfo(e.getJSONObject("op_user"));
                    if ("quit".equals(e.getString("type"))) {
                        listener.onQuitFromGroup(groupID);
                    } else if ("dismissed".equals(e.getString("type"))) {
                        listener.onGroupDismissed(groupID, opUser);
                    } else {
                        List<V2TIMGroupMemberInfo> members = new ArrayList<>();
                        for (int i = 0; i < e.getJSONArray("members").size(); i++) {
                            members.add(new V2TIMGroupMemberInfo(e.getJSONArray("members").getJSONObject(i)));
                        }
                        listener.onMemberKicked(groupID, opUser, members);
                    }
                }
                lastEvent = page.getLongValue("next");
                ImServiceClient.pollAgain(run, () -> pollRun, () -> poll(run));
            }

            @Override
            public void onError(int code, String desc) {
                ImServiceClient.pollAgain(run, () -> pollRun, () -> poll(run));
            }
        });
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
