// Stand-in for the Tencent IM SDK's V2TIMCustomElem (the real SDK needs libImSDK.so and Tencent's
// servers): the custom bytes of a message of the in-memory IM service of the stand-in server.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
