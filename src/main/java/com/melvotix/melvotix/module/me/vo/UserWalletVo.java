package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class UserWalletVo extends BaseVo implements Serializable {

    public String wallet_unit;
    public double sys_wallet;
    public double origin_wallet;
    public int wallet_fun;
    public int pay_password;
    public int is_open_bc_wallet;
    /**
     * 是否存在原始账户（1：是，0：否）
     */
    public int is_exist_orgin = -1;
}
