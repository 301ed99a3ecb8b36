package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * Matches WxAccessTokenVo except that it has no unionid field.
 */
public class WxRefreshTokenVo extends BaseVo {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
}
