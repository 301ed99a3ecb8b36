package com.melvotix.melvotix.module.im.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * The red envelope and transfer settings of api/red_envelope/get_config.html.
 */
public class RedEnvelopeVo extends BaseVo {
}
