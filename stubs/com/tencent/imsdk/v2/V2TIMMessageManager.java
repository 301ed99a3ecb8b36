// Stand-in for the Tencent IM SDK's V2TIMMessageManager (the real SDK needs libImSDK.so and
// Tencent's servers): creates image messages and sends messages through the in-memory IM service
// of the stand-in server (the image is not uploaded; its path travels with the message).
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return V2TIMMessage.image(imagePath);
    }

    /**
     * Sends to receiver, or to groupID when that is non-empty; priority, onlineUserOnly and
     * offlinePushInfo are not used. Returns the message id.
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        message.msgID = UUID.randomUUID().toString();
        JSONObject body = message.content();
        body.put("receiver", receiver);
        body.put("group_id", groupID);
        ImServiceClient.call("im/message/send", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                message.update((JSONObject) data);
                if (callback != null) {
                    if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                        callback.onProgress(100);
                    }
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
        return message.msgID;
    }
}
