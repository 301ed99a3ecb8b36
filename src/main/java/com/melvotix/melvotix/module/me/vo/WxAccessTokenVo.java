package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * Has the same fields as WxRefreshTokenVo, plus unionid.
 */
public class WxAccessTokenVo extends BaseVo {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
