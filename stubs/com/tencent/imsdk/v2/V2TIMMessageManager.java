// Stand-in for the Tencent IM SDK's V2TIMMessageManager (the real SDK needs libImSDK.so and
// Tencent's servers): creates text and image messages, sends them, reads history and marks
// conversations read through the in-memory IM service of the stand-in server (the image is not
// uploaded; its path travels with the message). While a listener is registered it asks the service
// for new messages (im/message/new) every POLL_MS and hands on those this side did not send.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    static final long POLL_MS = 1000;

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    /** Ids of the messages sent from this side, which the poll does not hand on (main thread). */
    private final Set<String> sentIds = new HashSet<>();
    /** The largest seq seen by the poll, -1 before its first answer (main thread). */
    private long lastSeq = -1;
    /** Bumped when polling stops, so that a pending poll of an earlier run ends. */
    private int pollRun;

    V2TIMMessageManager() {
    }

    /** Forgets the listeners of an earlier start of the SDK (initSDK). */
    void reset() {
        listeners.clear();
        sentIds.clear();
        pollRun++;
    }

    public V2TIMMessage createTextMessage(String text) {
        return V2TIMMessage.text(text);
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
        sentIds.add(message.msgID);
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

    /** Up to count C2C messages with userID older than lastMsg (null: the newest), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    /** Up to count messages of group groupID older than lastMsg (null: the newest), newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    private void history(String conversationId, int count, V2TIMMessage lastMsg,
                         final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        JSONObject body = new JSONObject();
        body.put("conversation_id", conversationId);
        body.put("count", count);
        if (lastMsg != null) {
            body.put("before_seq", lastMsg.seq);
        }
        ImServiceClient.call("im/message/list", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                List<V2TIMMessage> list = new ArrayList<>();
                for (Object o : (JSONArray) data) {
                    list.add(V2TIMMessage.fromJson((JSONObject) o));
                }
                Collections.reverse(list);
                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    private void markRead(String conversationId, final V2TIMCallback callback) {
        JSONObject body = new JSONObject();
        body.put("conversation_id", conversationId);
        ImServiceClient.call("im/conversation/read", body, new ImServiceClient.Result() {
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

    /** The first listener starts the polling; call on the main thread. */
    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1) {
            lastSeq = -1;
            poll(++pollRun);
        }
    }

    /** Removing the last listener stops the polling. */
    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            pollRun++;
        }
    }

    /** The first answer only sets where the next one starts; later ones are handed on. */
    private void poll(final int run) {
        JSONObject body = new JSONObject();
        body.put("after_seq", Math.max(lastSeq, 0));
        ImServiceClient.call("im/message/new", body, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                if (run != pollRun) {
                    return;
                }
                boolean first = lastSeq < 0;
                lastSeq = Math.max(lastSeq, 0);
                for (Object o : (JSONArray) data) {
                    V2TIMMessage m = V2TIMMessage.fromJson((JSONObject) o);
                    lastSeq = Math.max(lastSeq, m.seq);
                    if (!first && !sentIds.remove(m.msgID)) {
                        for (V2TIMAdvancedMsgListener l : listeners) {
                            l.onRecvNewMessage(m);
                        }
                    }
                }
                ImServiceClient.pollAgain(run, () -> pollRun, () -> poll(run));
            }

            @Override
            public void onError(int code, String desc) {
                ImServiceClient.pollAgain(run, () -> pollRun, () -> poll(run));
            }
        });
    }
}
