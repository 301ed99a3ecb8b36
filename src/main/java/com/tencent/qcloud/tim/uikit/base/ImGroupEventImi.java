/*
 * Integer codes for group membership changes plus gallery and QR scan actions; the values 1 to 9
 * are distinct, so each can be matched on its own.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface ImGroupEventImi {
    //我被邀请进入群聊
    int INVITED_INTO_GROUP = 1;
    //我加入了群聊
    int YOU_HAVE_JOINED_GROUP = 2;
    //你拒绝邀请加入群聊
    int YOU_REFUSED_JOIN_GROUP = 3;
    // 你被踢出群聊
    int YOU_HAVE_BEEN_KICKED_OUT_GROUP = 4;
    //群被解散
    int YOUR_GROUP_HAS_BEEN_DISBANDED = 5;
    //你主动退出群聊
    int YOUR_TAKE_INITIATIVE_QUIT = 6;
    //打开相册
    int OPEN_GALLERY = 7;
    //二维码扫描成功
    int SCAN_QR_SUCCESS = 8;

    int SCAN_QR_SUCCESSssss = 9;
}
