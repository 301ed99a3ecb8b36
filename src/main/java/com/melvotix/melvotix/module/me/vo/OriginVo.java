/*
 * Same shape as HostingVo, a balance and last_month as strings plus monthly records.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 原力收益
 */
public class OriginVo extends BaseVo {

    public String balance;
    public String last_month;
    public List<ListBean> list;

    /**
     * Starts empty, unlike list, which stays null until it is filled.
     */
    public List<ListBean> listBeanList = new ArrayList<>();

    public static class ListBean {
        public double amount;
        public String createtime;
        public String createtimeV2;
        public int ifpay;
        public double income;
        public String month;
        public double payout;
        public int record_type;
        public long time;
        public String title;

        /**
         * Each record starts expanded.
         */
        public boolean expanded = true;

    }
}
