package com.melvotix.melvotix.module.im.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * What a click on a group red envelope shows (get_group_red_envelope_click.html): next_page
 * "fixed_info" (the open dialog), "detail_info" (the details screen) or "expired"; the sender,
 * the title (the viewer's amount once opened, with top_title_small its unit) and the dialog's
 * switches, 1 = shown.
 */
public class GroupRedEnvelopeDetailsVo extends BaseVo {
    public String next_page;
    public String top_user_header_image;
    public String top_user_nick_name;
    public String top_title;
    public String top_title_small;
    public int show_open_btn;
    public int look_linqu_detail;
    public int look_shouqi_detail;
}
