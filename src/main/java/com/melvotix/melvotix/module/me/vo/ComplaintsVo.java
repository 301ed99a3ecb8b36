package com.melvotix.melvotix.module.me.vo;

/**
 * One reason to complain about a user, with an optional explanation.
 */
public class ComplaintsVo {
    public String name;
    public String details;

    public ComplaintsVo(String name, String details) {
        this.name = name;
        this.details = details;
    }
}
