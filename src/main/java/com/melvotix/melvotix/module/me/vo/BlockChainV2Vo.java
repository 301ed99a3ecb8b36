/*
 * Flat response of integer flags and string fee settings; fee_rate is kept as a String.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class BlockChainV2Vo extends BaseVo {

    public int issue_data_fun;
    public String red_paper_fun;
    public int wallet_fun;
    public String fee_rate;
    public String fee_fun;
    public int whitepaper_fun;
}
