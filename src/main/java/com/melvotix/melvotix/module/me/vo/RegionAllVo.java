package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class RegionAllVo extends BaseVo {
    public List<DataBean> data;

    /**
     * The raw list is built from elementType(), so this unchecked cast holds only while both name
     * DataBean.
     */
    @Override
    public void setDataList(List<?> dataList) {
        this.data = (List<DataBean>) dataList;
    }

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    public static class DataBean {
        /**
         * area_name : 辽宁省
         * area_code : 11
         */

        public String area_name;
        public String area_code;

    }
}
