/*
 * Wraps a list of address records: elementType reports DataBean as the element class, and
 * setDataList stores the given list under an unchecked cast, so a list of another type fails only
 * when its elements are read. The outer class and DataBean are both Serializable, so the whole
 * list can be serialized together.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class AddressListVo extends BaseVo implements Serializable {

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> data) {
        this.data = (List<DataBean>) data;
    }

    public List<DataBean> data;

    /**
     * Region fields come in pairs, such as province and province_name, each held as a separate
     * string.
     */
    public static class DataBean implements Serializable {
        public int addr_id;
        public String user_id;
        public String user_name;
        public String address;
        public String province;
        public String city;
        public String district;
        public String phone;
        public String phone_area_code;
        public String country_name;
        public String street_name;

        /**
         * Stored as an int flag, unlike CountryVo, where is_default is a String.
         */
        public int is_default;

        public String province_name;

        public String city_name;
        public String district_name;
        public String country_id;
        public String street;
    }
}
