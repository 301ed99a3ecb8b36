/*
 * Pairs a category id with the fragment that shows it. The constructor takes the id first and the
 * fragment second.
 */
package com.melvotix.melvotix.module.home.vo;

import com.easyder.wrapper.base.view.WrapperStatusFragment;

public class NewsFragmentVo {
    public WrapperStatusFragment fragment;
    public int category_id;

    public NewsFragmentVo(int category, WrapperStatusFragment fragment) {
        this.category_id = category;
        this.fragment = fragment;
    }
}
