/*
 * Shared constants for custom chat events: the method strings name red envelope and transfer
 * actions, and red_envelop and tx_red_envelop serve as ImCustomEvent.custom_state values.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface ImCustomEventImi {
    int TYPE_CHANGE = 0;
    int TYPE_TZ = 1;
    //小零钱发送
    String send_group_small_change_red_envelope = "send_group_small_change_red_envelope";
    String send_single_small_change_red_envelope = "send_single_small_change_red_envelope";
    //通证发送
    String send_single_block_chain_red_envelope = "send_single_block_chain_red_envelope";
    String send_group_block_chain_red_envelope = "send_group_block_chain_red_envelope";

    //小零钱领取
    String open_group_small_change_red_envelope = "open_group_small_change_red_envelope";
    String open_single_small_change_red_envelope = "open_single_small_change_red_envelope";

    //通证领取
    String open_single_block_chain_red_envelope = "open_single_block_chain_red_envelope";
    String open_group_block_chain_red_envelope = "open_group_block_chain_red_envelope";

    String send_small_change_transfer_accounts = "send_small_change_transfer_accounts";//小零钱转账
    String confirm_small_change_transfer_accounts = "confirm_small_change_transfer_accounts";//小零钱转账确认
    String return_small_change_transfer_accounts = "return_small_change_transfer_accounts";//小零钱转账退回
    String send_block_chain_transfer_accounts = "send_block_chain_transfer_accounts";//发送通证转账
    String confirm_block_chain_transfer_accounts = "confirm_block_chain_transfer_accounts";//接收通证
    String return_block_chain_transfer_accounts = "return_block_chain_transfer_accounts";//退回通证


    String transfer_details = "transfer_details";//转账详情
    /**
     * Posted as custom_state with the envelope sid when a small change envelope label is clicked;
     * tx_red_envelop is posted instead for the token envelope methods.
     */
    String red_envelop = "red_envelop";//红包
    String tx_red_envelop = "tx_red_envelop";//通证红包


}
