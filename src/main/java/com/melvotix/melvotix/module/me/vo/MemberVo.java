/*
 * User profile with region codes and names, a signature and a collection count; only
 * collection_count is numeric.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class MemberVo extends BaseVo {

    public String user_id;
    public String phone;
    public String header_image;
    public String nick_name;
    public String gender;
    public String city_code;
    public String city;
    public String province_code;
    public String province;
    public String country_code;
    public String autograph;
    public int collection_count;
    public String updated_app_num;
    public String app_number;
    public String user_sign;
}
