package com.melvotix.melvotix.module.home.vo;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;

/**
 * Stand-by pictures for rows and heads whose data carry no picture of their own.
 */
public class TextData {

    /**
     * The default picture of a row, as a url ImageManager loads.
     */
    public static String getImage() {
        return "android.resource://" + WrapperApplication.getInstance().getPackageName() + "/" + R.mipmap.curency_home_page_default_image;
    }

    /**
     * The default head picture.
     */
    public static int getImageHead() {
        return R.mipmap.default_head;
    }
}
