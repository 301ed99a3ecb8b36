// Stand-in for the Tencent IM SDK's V2TIMFriendshipManager (the real SDK needs libImSDK.so and
// Tencent's servers): adds friends and reads and changes the black list of the in-memory IM service
// of the stand-in server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    V2TIMFriendshipManager() {
    }

    public void getBlackList(final V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        ImServiceClient.call("im/black/list", null, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                JSONArray a = (JSONArray) data;
                List<V2TIMFriendInfo> list = new ArrayList<>();
                for (int i = 0; i < a.size(); i++) {
                    list.add(new V2TIMFriendInfo(a.getJSONObject(i)));
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void addFriend(V2TIMFriendAddApplication application,
                          final V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        final JSONObject body = new JSONObject();
        body.put("user_id", application.getUserID());
        ImServiceClient.call("im/friend/add", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                // This stub always reports result code 0 for the requested user and ignores the
                // service's answer, unlike the real SDK, which gives the server's own result code
                // for that user.
                callback.onSuccess(new V2TIMFriendOperationResult(body.getString("user_id"), 0));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void addToBlackList(List<String> userIDList,
                               V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        changeBlackList("im/black/add", userIDList, callback);
    }

    public void deleteFromBlackList(List<String> userIDList,
                                    V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        changeBlackList("im/black/delete", userIDList, callback);
    }

    private void changeBlackList(String path, final List<String> userIDList,
                                 final V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        JSONObject body = new JSONObject();
        body.put("user_ids", userIDList);
        ImServiceClient.call(path, body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                // This stub gives every listed user result code 0 once the call succeeds, while
                // the real SDK reports each user's own outcome from the server.
                List<V2TIMFriendOperationResult> results = new ArrayList<>();
                for (String id : userIDList) {
                    results.add(new V2TIMFriendOperationResult(id, 0));
                }
                if (callback != null) {
                    callback.onSuccess(results);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
