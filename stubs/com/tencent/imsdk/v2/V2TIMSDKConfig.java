// Stand-in for the Tencent IM SDK's V2TIMSDKConfig (the real SDK needs libImSDK.so and Tencent's
// servers): the app passes none of its settings.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
