// Stand-in for the Tencent IM SDK's V2TIMOfflinePushInfo (the real SDK needs libImSDK.so and
// Tencent's servers): a type only; the in-memory IM service of the stand-in server has no
// offline push.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
