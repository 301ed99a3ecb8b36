package com.melvotix.melvotix.module.me.vo;

/**
 * The answer of api/user/login.html: the member and the token of its session.
 */
public class LoginVo extends MemberVo {
    public String token;
}
