/*
 * Detail view of one fund change: a symbol, an amount kept as a String, a title, an image, and a
 * list of title/value rows.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 我的-钱包-资金明细详情
 */
public class ChangeDetailsVo extends BaseVo {

    public String symbol;
    public String amount;
    public String title;
    public String image;
    public List<TabListBean> tab_list;

    /**
     * has_color is an int flag on each row, not a boolean.
     */
    public static class TabListBean {
        public String title;
        public String value;
        public int has_color;
    }
}
