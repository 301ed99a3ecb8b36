package com.melvotix.melvotix.module.im.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * The red envelope and transfer settings of api/red_envelope/get_config.html.
 */
public class RedEnvelopeVo extends BaseVo {
    /**
     * Largest small change red envelope, in yuan.
     */
    public ConfigBean lq_hongbao_one_max;
    /**
     * Largest small change transfer, in yuan.
     */
    public ConfigBean lq_transfer_one_max;
    /**
     * Wallet and red envelope switches of small change (lq) and tokens (tz), 1 = on.
     */
    public ConfigBean lq_open_qianbao;
    public ConfigBean lq_open_hongbao;
    public ConfigBean tz_open_qianbao;
    public ConfigBean tz_open_hongbao;
    /**
     * Token fee switch (1 = on) and fee rate, e.g. 0.005 for 0.5%.
     */
    public ConfigBean tz_open_service_charge;
    public ConfigBean tz_service_charge_rate;
    /**
     * The token's unit, e.g. "MVX".
     */
    public String tz_symbol;

    public static class ConfigBean {
        public double value;
    }
}
