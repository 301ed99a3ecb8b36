// Stand-in for the Tencent IM SDK's TIMFriendshipManager (the real SDK needs libImSDK.so and
// Tencent's servers): friends and profiles of the in-memory IM service of the stand-in server,
// asked as the user logged in through V2TIMManager; callbacks run on the main Looper.
package com.tencent.imsdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.imsdk.v2.ImServiceClient;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void getFriendList(final TIMValueCallBack<List<TIMFriend>> callback) {
        ImServiceClient.call("im/friend/list", null, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                List<TIMFriend> list = new ArrayList<>();
                for (TIMUserProfile p : profiles((JSONArray) data)) {
                    list.add(new TIMFriend(p));
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /** forceUpdate is not used: the service is always asked. */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate,
                                final TIMValueCallBack<List<TIMUserProfile>> callback) {
        JSONObject body = new JSONObject();
        body.put("user_ids", identifiers);
        ImServiceClient.call("im/profile/get", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(profiles((JSONArray) data));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /** delFriendType 1: only from the own list; 2: both ways. */
    public void deleteFriends(List<String> identifiers, int delFriendType,
                              final TIMValueCallBack<List<TIMFriendResult>> callback) {
        JSONObject body = new JSONObject();
        body.put("user_ids", identifiers);
        body.put("type", delFriendType);
        ImServiceClient.call("im/friend/delete", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                List<TIMFriendResult> results = new ArrayList<>();
                // Each result is built with no arguments, so it carries nothing from the service's
                // answer for that friend, unlike the SDK's TIMFriendResult, which gives each
                // friend's identifier and result code; the count follows the answer's array, not
                // the identifiers passed in.
                for (int i = 0; i < ((JSONArray) data).size(); i++) {
                    results.add(new TIMFriendResult());
                }
                callback.onSuccess(results);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    private static List<TIMUserProfile> profiles(JSONArray a) {
        List<TIMUserProfile> list = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            list.add(TIMUserProfile.fromJson(a.getJSONObject(i)));
        }
        return list;
    }
}
