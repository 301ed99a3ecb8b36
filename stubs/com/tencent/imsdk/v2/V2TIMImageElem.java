// Stand-in for the Tencent IM SDK's V2TIMImageElem (the real SDK needs libImSDK.so and Tencent's
// servers): the image of a message of the in-memory IM service of the stand-in server. The image is
// not uploaded, so getPath is the path the sender gave for every party.
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
