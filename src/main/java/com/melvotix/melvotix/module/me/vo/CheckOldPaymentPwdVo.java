/*
 * Serializable response carrying one check_secret string.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * 检查旧支付密码返回VO
 */
public class CheckOldPaymentPwdVo extends BaseVo implements Serializable {

    public String check_secret;
}
