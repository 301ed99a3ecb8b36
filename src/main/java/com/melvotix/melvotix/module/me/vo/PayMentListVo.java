/*
 * Wraps a list of payment methods, each with a name, icon and pay_type; setDataList casts without
 * a check.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class PayMentListVo extends BaseVo {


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
        public String name;
        public String icon;
        public String pay_type;
    }
}
