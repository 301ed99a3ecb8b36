// Stand-in for the Tencent IM SDK's V2TIMManager (the real SDK needs libImSDK.so and Tencent's
// servers): logs in to (and out of), and sets the profile on, the in-memory IM service of the stand-in server.
// Group events go to the group listener (see V2TIMGroupManager). Login status starts LOGOUT; a
// successful login sets LOGINED and remembers the user and sig.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    private volatile int loginStatus = V2TIM_STATUS_LOGOUT;
    private volatile String loginUser;
    private volatile String userSig;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    /**
     * Starts the SDK of this process: nobody is logged in yet.
     */
    public boolean initSDK(android.content.Context context, int sdkAppID, V2TIMSDKConfig config) {
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
        userSig = null;
        MESSAGE_MANAGER.reset();
        CONVERSATION_MANAGER.reset();
        GROUP_MANAGER.setListener(null);
        return true;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /** The logged-in user's id, or null. */
    public String getLoginUser() {
        return loginStatus == V2TIM_STATUS_LOGINED ? loginUser : null;
    }

    String userSig() {
        return userSig;
    }

    public void login(final String userID, final String userSig, final V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGINING;
        JSONObject body = new JSONObject();
        body.put("user_id", userID);
        body.put("user_sig", userSig);
        ImServiceClient.call("im/login", body, null, null, new ImServiceClient.Result() {
            @Override
            public void onSuccess(Object data) {
                loginUser = userID;
                V2TIMManager.this.userSig = userSig;
                loginStatus = V2TIM_STATUS_LOGINED;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                loginUser = null;
                V2TIMManager.this.userSig = null;
                loginStatus = V2TIM_STATUS_LOGOUT;
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /** Ends this side's session: later calls fail as not logged in until the next login. */
    public void logout(final V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
        userSig = null;
        if (callback != null) {
            ImServiceClient.post(callback::onSuccess);
        }
    }

    /** Replaces the group listener; call on the main thread. */
    public void setGroupListener(V2TIMGroupListener listener) {
        GROUP_MANAGER.setListener(listener);
    }

    /** Sends only the fields that were set on info. */
    public void setSelfInfo(V2TIMUserFullInfo info, final V2TIMCallback callback) {
        ImServiceClient.call("im/profile/set", info.changes(), new ImServiceClient.Result() {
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
