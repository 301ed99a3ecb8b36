/*
 * Applies the configured icon shape to a rounded image view. An app_theme_icon_shape of 1 makes
 * the view oval, and any other value gives four equal corners sized through
 * AutoUtils.getPercentWidthSize.
 */
package com.melvotix.melvotix.util;

import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.utils.AutoUtils;

public class SelectableRoundedImageViewUtil {
    public static void setImgTheme(SelectableRoundedImageView img){
        ConfigsVo configsVo = WrapperApplication.getConfigsVoBean();
        // With no config loaded, the view is left exactly as it was.
        if (configsVo!=null){
            if (configsVo.app_theme_icon_shape ==1){
                img.setOval(true);
            }else {
                img.setOval(false);
                img.setCornerRadiiDP(AutoUtils.getPercentWidthSize(8), AutoUtils.getPercentWidthSize(8),
                        AutoUtils.getPercentWidthSize(8), AutoUtils.getPercentWidthSize(8));
            }
        }
    }

    /**
     * Works like the one-argument version, but the corner size comes from dp instead of the fixed
     * 8; dp has no effect when the shape is oval.
     */
    public static void setImgTheme(SelectableRoundedImageView img,int dp){
        ConfigsVo configsVo = WrapperApplication.getConfigsVoBean();
        if (configsVo!=null){
            if (configsVo.app_theme_icon_shape ==1){
                img.setOval(true);
            }else {
                img.setOval(false);
                img.setCornerRadiiDP(AutoUtils.getPercentWidthSize(dp), AutoUtils.getPercentWidthSize(dp),
                        AutoUtils.getPercentWidthSize(dp), AutoUtils.getPercentWidthSize(dp));
            }
        }
    }
}
