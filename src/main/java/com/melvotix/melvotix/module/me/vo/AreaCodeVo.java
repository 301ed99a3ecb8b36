/*
 * Holds a list of country entries, each with a local name, an English name and a phone code;
 * setDataList assigns the list under an unchecked cast.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class AreaCodeVo extends BaseVo {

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
        public String country_name;
        public String country_name_en;
        /**
         * A String, so a leading zero or a plus sign would be kept as given.
         */
        public String phone_code;
    }
}
