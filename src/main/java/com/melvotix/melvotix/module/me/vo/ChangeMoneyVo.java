/*
 * Transfer data holding a double balance and a SettingBean of int switches for withdraw, wallet
 * and recharge.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * 我的-钱包-转账
 */
public class ChangeMoneyVo extends BaseVo {

    public SettingBean setting;
    public double balance;

    /**
     * Each switch is an int, so callers compare it against numeric values.
     */
    public static class SettingBean {
        public int wallet_withdraw_fun;
        public int wallet_switch;
        public int wallet_recharge_fun;
    }
}
