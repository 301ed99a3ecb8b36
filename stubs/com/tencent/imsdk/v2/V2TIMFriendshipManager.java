// Stand-in for the Tencent IM SDK's V2TIMFriendshipManager (the real SDK needs libImSDK.so and
// Tencent's servers): reads the black list from the in-memory IM service of the stand-in server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONArray;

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
}
