// Stand-in for the Tencent IM SDK's TIMUserProfile (the real SDK needs libImSDK.so and Tencent's
// servers): a user profile from the in-memory IM service of the stand-in server; its custom info
// holds "appNo" and "Location" as UTF-8 bytes.
package com.tencent.imsdk;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile implements Serializable {
    private String identifier;
    private String nickName;
    private String faceUrl;
    private String selfSignature;
    private int gender;
    private final HashMap<String, byte[]> customInfo = new HashMap<>();

    TIMUserProfile() {
    }

    /** Built by the stand-in friendship manager from an im/... profile answer. */
    static TIMUserProfile fromJson(JSONObject o) {
        TIMUserProfile p = new TIMUserProfile();
        p.identifier = o.getString("user_id");
        p.nickName = o.getString("nick_name");
        p.faceUrl = o.getString("face_url");
        p.selfSignature = o.getString("self_signature");
        p.gender = o.getIntValue("gender");
        JSONObject custom = o.getJSONObject("custom_info");
        if (custom != null) {
            for (String key : custom.keySet()) {
                String v = custom.getString(key);
                if (v != null) {
                    p.customInfo.put(key, v.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public int getGender() {
        return gender;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
