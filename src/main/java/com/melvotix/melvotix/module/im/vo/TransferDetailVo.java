package com.melvotix.melvotix.module.im.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * A transfer as its viewer sees it (get_transfer_detail.html): the status text and icon (0
 * waiting, 1 received, 2 returned), the amount, the sender's user_id, the times and which of the
 * wallet link, confirm button and return tip to show (1 = shown).
 */
public class TransferDetailVo extends BaseVo {
    public String status;
    public int icon;
    public double amount;
    public String user_id;
    public String create_time;
    public String update_time;
    public String update_time_label;
    public int show_qianbao_link;
    public int show_confirm_btn;
    public int show_return_tip;
}
