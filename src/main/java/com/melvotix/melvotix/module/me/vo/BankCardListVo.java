/*
 * Holds a list of bank cards, each with bank name, icon, card number fields and a selection flag;
 * elementType names DataBean, and setDataList casts the incoming list to it without a check.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 银行卡列表
 */
public class BankCardListVo extends BaseVo {

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> data) {
        this.data = (List<DataBean>) data;
    }

    public List<DataBean> data;

    public static class DataBean {
        public String bank_name;
        public String icon;
        public String bank_card_no;
        public String bank_card_no_xx;

        /**
         * Starts false, and nothing in this class sets it.
         */
        public boolean isSelected;
    }
}
