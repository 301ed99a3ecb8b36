/*
 * Holds the rule text as one content string.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class InviteRuleVo extends BaseVo {

    public String content;
}
