package com.melvotix.melvotix.module.news.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * A platform (official account) of the found tab and of the configs.
 */
public class PlatformBaseVo extends BaseVo implements Serializable {
    public String platform_num;
    public String platform_name;
    public String platform_picture;
    public String web_url;
    public String picture;
    public String enterprise_name;
    public String description;
    /**
     * How many of the member's friends follow the platform.
     */
    public int like_the_platform_friends;
}
