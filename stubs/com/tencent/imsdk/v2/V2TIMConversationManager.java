// Stand-in for the Tencent IM SDK's V2TIMConversationManager (the real SDK needs libImSDK.so and
// Tencent's servers): lists and deletes conversations of the in-memory IM service of the stand-in
// server. While a listener is set it lists them every POLL_MS and tells it which are new and which
// changed (last message or unread count) since the last list of the same logged-in user.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class V2TIMConversationManager {
    private V2TIMConversationListener listener;
    /** Conversation id -> "last seq/unread" of the last list, null before it (main thread). */
    private Map<String, String> seen;
    private String seenUser;
    /** Bumped when the listener changes, so that a pending poll of an earlier one ends. */
    private int pollRun;

    V2TIMConversationManager() {
    }

    /** Forgets the listener of an earlier start of the SDK (initSDK). */
    void reset() {
        listener = null;
        pollRun++;
    }

    /** Replaces the listener; call on the main thread. */
    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
        seen = null;
        pollRun++;
        if (listener != null) {
            poll(pollRun);
        }
    }

    /** The first list of a user only sets what later ones are compared with. */
    private void poll(final int run) {
        getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                if (run != pollRun) {
                    return;
                }
                String user = V2TIMManager.getInstance().getLoginUser();
                if (!Objects.equals(user, seenUser)) {
                    seen = null;
                    seenUser = user;
                }
                List<V2TIMConversation> added = new ArrayList<>();
                List<V2TIMConversation> changed = new ArrayList<>();
                Map<String, String> now = new HashMap<>();
                for (V2TIMConversation c : result.getConversationList()) {
                    String state = c.getLastMessage().seq + "/" + c.getUnreadCount();
                    now.put(c.getConversationID(), state);
                    if (seen != null && !seen.containsKey(c.getConversationID())) {
                        added.add(c);
                    } else if (seen != null && !state.equals(seen.get(c.getConversationID()))) {
                        changed.add(c);
                    }
                }
                seen = now;
                if (!added.isEmpty()) {
                    listener.onNewConversation(added);
                }
                if (!changed.isEmpty()) {
                    listener.onConversationChanged(changed);
                }
                ImServiceClient.pollAgain(run, () -> pollRun, () -> poll(run));
            }

            @Override
            public void onError(int code, String desc) {
                ImServiceClient.pollAgain(run, () -> pollRun, () -> poll(run));
            }
        });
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
