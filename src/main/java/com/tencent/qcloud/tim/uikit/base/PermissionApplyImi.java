package com.tencent.qcloud.tim.uikit.base;

/**
 * The host of an InputLayout that checks and requests the permissions a capture needs before it
 * starts one (InputLayout.setPermissionApplyImi).
 */
public interface PermissionApplyImi {
    void permissionStatus(boolean statues);
}
