// Stand-in for the Tencent IM SDK's V2TIMConversationListener (the real SDK needs libImSDK.so and
// Tencent's servers); V2TIMConversationManager calls it on the main Looper when the logged-in
// user's conversations on the in-memory IM service of the stand-in server are new or changed.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
