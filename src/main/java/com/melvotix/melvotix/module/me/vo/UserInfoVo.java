package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class UserInfoVo extends BaseVo {

    public String app_number;
    public String nick_name;
    public String province;
    public String city;
    public String province_code;
    public String city_code;
    public String country_code;
    public String header_image;
    public String phone;
    public int gender;
    public String autograph;
    public String user_id;
    public int collection_count;
    /**
     * These two flags are ints, not booleans; an instance not yet filled in reads 0 for both.
     */
    public int was_set_login_pwd;
    public int was_set_payment_pwd;

    public String updated_app_num;


}
