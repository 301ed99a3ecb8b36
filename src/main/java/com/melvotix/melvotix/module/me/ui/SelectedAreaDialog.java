package com.melvotix.melvotix.module.me.ui;

/**
 * 选择地区
 */
public class SelectedAreaDialog {
    /**
     * 个人资料
     */
    public static final int TYPE_PERSONAL = 0;
}
