// Stand-in for the Tencent IM SDK's V2TIMConversationResult (the real SDK needs libImSDK.so and
// Tencent's servers): one page of conversations from the in-memory IM service of the stand-in
// server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationResult {
    private final List<V2TIMConversation> conversationList = new ArrayList<>();

    V2TIMConversationResult(JSONObject page) {
        JSONArray list = page.getJSONArray("list");
        for (int i = 0; i < list.size(); i++) {
            conversationList.add(new V2TIMConversation(list.getJSONObject(i)));
        }
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
