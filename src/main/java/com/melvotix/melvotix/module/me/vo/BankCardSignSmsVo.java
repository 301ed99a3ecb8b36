/*
 * Response holding one order_no string.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class BankCardSignSmsVo extends BaseVo {

    public String order_no;
}
