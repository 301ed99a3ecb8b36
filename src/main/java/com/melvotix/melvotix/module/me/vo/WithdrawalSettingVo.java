package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class WithdrawalSettingVo extends BaseVo {

    /**
     * balance : 999994966.62766
     * setting : {"withdraw_rule":"0.0000000001","day_max_num":9999999999,"withdraw_fun":"1","day_min_num":1,"fee_fun":1,"fee_count_rule":0,"max_num":9999999999,"min_num":1,"fee_count_factor":0}
     */

    public double balance;
    public SettingBean setting;

    public static class SettingBean {
        /**
         * withdraw_rule : 0.0000000001
         * day_max_num : 9999999999
         * withdraw_fun : 1
         * day_min_num : 1
         * fee_fun : 1
         * fee_count_rule : 0
         * max_num : 9999999999
         * min_num : 1
         * fee_count_factor : 0
         */

        public String withdraw_rule;
        /**
         * The sample limits reach 9999999999, past the int range, so the limits are doubles.
         */
        public double day_max_num;
        public String withdraw_fun;
        public double day_min_num;
        public int fee_fun;
        public int fee_count_rule;
        public double max_num;
        public double min_num;
        public double fee_count_factor;
    }
}
