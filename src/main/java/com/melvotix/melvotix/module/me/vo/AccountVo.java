/*
 * Plain holder for an account's integer id, image and name; it does not extend BaseVo.
 */
package com.melvotix.melvotix.module.me.vo;

/**
 * 提款账户信息
 */
public class AccountVo {
    public int id;
    public String img;
    public String name;
}
