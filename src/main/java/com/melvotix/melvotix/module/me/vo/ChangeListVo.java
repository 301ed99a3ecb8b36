/*
 * One page of fund-change entries plus a page_size; each entry carries amounts as strings, the
 * monthly totals in and out, the creation date and time, and an int change_mode.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 我的-钱包-资金明细
 */
public class ChangeListVo extends BaseVo {

    public int page_size;
    public List<ListBean> list;

    /**
     * month_total_out and month_total_inner are repeated on every entry, not stored once per
     * month.
     */
    public static class ListBean {
        public int cid;
        public String create_date;
        public String amount;
        public String after_amount;
        public String title;
        public String brief;
        public String month_total_out;
        public String create_time;
        public String month_total_inner;
        public int change_mode;
        public String f_nick_name;
        public String image;
    }
}
