package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * Its only field is usersig, which is null until it is filled in.
 */
public class UserSigVo extends BaseVo {

    /**
     * usersig : dummy-mock
     */

    public String usersig;
}
