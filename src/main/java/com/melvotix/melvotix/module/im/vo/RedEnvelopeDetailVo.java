package com.melvotix.melvotix.module.im.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * A single chat red envelope as its viewer sees it (get_single_red_envelope_detail.html): the page
 * to show next ("open_red_envelope", "detail_page" or "expired"), the sender and title, the
 * viewer's own share and the list of opened shares.
 */
public class RedEnvelopeDetailVo extends BaseVo {
    public String next_page;
    public String top_user_header_image;
    public String top_user_nick_name;
    public String top_title;
    public SelfOpenInfoBean self_open_info;
    public String amount_tip;
    public List<OpenListBean> open_list;

    public static class SelfOpenInfoBean implements Serializable {
        public String amount;
    }

    public static class OpenListBean implements Serializable {
        public String header_image;
        public String nick_name;
        public String amount;
        public String receive_time;
        public int is_max;
    }
}
