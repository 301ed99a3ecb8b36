// Stand-in for the Tencent IM SDK's V2TIMMessage (the real SDK needs libImSDK.so and Tencent's
// servers): a message of the in-memory IM service of the stand-in server (text, custom bytes or
// image path). getUserID is the C2C peer, getGroupID the group; the timestamp is in seconds. A
// message made on this side is the logged-in user's own until the service answers for it.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;

    String msgID;
    long seq;
    private String sender;
    private String nickName;
    private String faceUrl;
    private boolean self = true;
    private boolean peerRead;
    private String userID;
    private String groupID;
    private long timestamp;
    private int elemType;
    private V2TIMTextElem textElem;
    private V2TIMCustomElem customElem;
    private String imagePath;

    V2TIMMessage() {
    }

    static V2TIMMessage image(String imagePath) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_IMAGE;
        m.imagePath = imagePath;
        return m;
    }

    static V2TIMMessage text(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    static V2TIMMessage fromJson(JSONObject o) {
        V2TIMMessage m = new V2TIMMessage();
        m.update(o);
        return m;
    }

    /** Takes the fields the service answered for this message. */
    void update(JSONObject o) {
        msgID = o.getString("msg_id");
        seq = o.getLongValue("seq");
        sender = o.getString("sender");
        nickName = o.getString("nick_name");
        faceUrl = o.getString("face_url");
        self = o.getBooleanValue("is_self");
        peerRead = o.getBooleanValue("peer_read");
        userID = o.getString("user_id");
        groupID = o.getString("group_id");
        timestamp = o.getLongValue("timestamp");
        elemType = o.getIntValue("elem_type");
        imagePath = o.getString("image_path");
        textElem = elemType == V2TIM_ELEM_TYPE_TEXT ? new V2TIMTextElem(o.getString("text")) : null;
        String data = o.getString("data");
        customElem = elemType == V2TIM_ELEM_TYPE_CUSTOM && data != null
                ? new V2TIMCustomElem(Base64.getDecoder().decode(data)) : null;
    }

    /** The body for im/message/send. */
    JSONObject content() {
        JSONObject o = new JSONObject();
        o.put("msg_id", msgID);
        o.put("elem_type", elemType);
        if (textElem != null) {
            o.put("text", textElem.getText());
        }
        if (customElem != null && customElem.getData() != null) {
            o.put("data", Base64.getEncoder().encodeToString(customElem.getData()));
        }
        o.put("image_path", imagePath);
        return o;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public boolean isSelf() {
        return self;
    }

    /** For one's own C2C message: whether the peer has read up to it (when it was fetched). */
    public boolean isPeerRead() {
        return peerRead;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return elemType == V2TIM_ELEM_TYPE_IMAGE ? new V2TIMImageElem(imagePath) : null;
    }
}
