/*
 * Asset summary with total and settled values as doubles, a white-paper link string, an update
 * time, and a list of named payout balances.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 我的-钱包-链上资产
 */
public class BlockChainVo extends BaseVo {

    public double issue_total_value;
    public String white_book;
    public double settle_value;
    public String update_time;
    public List<DistriPayout> distri_payout;

    /**
     * One entry of the payout list, a name with its balance as a double.
     */
    public static class DistriPayout {
        public String name;
        public double balance;
    }
}
