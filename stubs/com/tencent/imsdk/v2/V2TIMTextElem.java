// Stand-in for the Tencent IM SDK's V2TIMTextElem (the real SDK needs libImSDK.so and Tencent's
// servers): the text of a message of the in-memory IM service of the stand-in server.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "V2TIMTextElem--->text:" + text;
    }
}
