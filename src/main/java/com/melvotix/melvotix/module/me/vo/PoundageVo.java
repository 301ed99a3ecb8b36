/*
 * Holds withdraw_rate as a double.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class PoundageVo extends BaseVo {

    public double withdraw_rate;
}
