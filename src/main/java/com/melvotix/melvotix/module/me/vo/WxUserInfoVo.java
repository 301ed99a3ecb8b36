package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class WxUserInfoVo extends BaseVo implements Serializable {

    public String openid;
    public String nickname;
    public int sex;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public String unionid;
    /**
     * The elements are untyped, so callers must check each element's type before use.
     */
    public List<?> privilege;
}
