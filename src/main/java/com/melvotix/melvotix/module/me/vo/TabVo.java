package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;

public class TabVo extends BaseVo {
    /**
     * id : 3
     * img : 123
     * name : 全部
     */

    public int id;
    public int img;
    public String name;
    public WrapperMvpFragment fragment;

    /**
     * Pairs a tab's label and icon with the fragment it shows; the fragment is passed in, not
     * created here.
     */
    public TabVo(int id, int img, String name, WrapperMvpFragment fragment) {
        this.id = id;
        this.img = img;
        this.name = name;
        this.fragment = fragment;
    }
}
