package com.melvotix.melvotix.module.im.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * The claim details of a group red envelope (get_group_..._detail): the sender and title, the
 * viewer's own share, the summary line, is_ping 1 for a lucky envelope and the opened shares.
 */
public class GroupDetailsVo extends BaseVo {
    public String top_user_header_image;
    public String top_user_nick_name;
    public String top_title;
    public SelfOpenInfoBean self_open_info;
    public String amount_tip;
    public int is_ping;
    public List<OpenListBean> open_list;

    public static class SelfOpenInfoBean {
        public String amount;
    }

    public static class OpenListBean {
        public String header_image;
        public String nick_name;
        public String amount;
        public String receive_time;
        public int is_max;
    }
}
