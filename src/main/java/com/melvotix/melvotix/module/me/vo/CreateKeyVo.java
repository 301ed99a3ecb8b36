/*
 * Response with three strings: a key, an image for that key and agreement text.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * 创建密钥返回
 */
public class CreateKeyVo extends BaseVo {

    public String private_key;
    public String private_key_img;
    public String backup_agreement;
}
