// Stand-in for the Tencent IM SDK's V2TIMConversationManager (the real SDK needs libImSDK.so and
// Tencent's servers): lists and deletes conversations of the in-memory IM service of the stand-in
// server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /** Conversations newest first; nextSeq is the index to start from. */
    public void getConversationList(long nextSeq, int count,
                                    final V2TIMValueCallback<V2TIMConversationResult> callback) {
        JSONObject body = new JSONObject();
        body.put("next_seq", nextSeq);
        body.put("count", count);
        ImServiceClient.call("im/conversation/list", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(new V2TIMConversationResult((JSONObject) data));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void deleteConversation(String conversationID, final V2TIMCallback callback) {
        JSONObject body = new JSONObject();
        body.put("conversation_id", conversationID);
        ImServiceClient.call("im/conversation/delete", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess();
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
