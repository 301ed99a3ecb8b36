/*
 * Serializable list of countries with an id, a name and an is_default marker; setDataList assigns
 * the list under an unchecked cast.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class CountryVo extends BaseVo implements Serializable {

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> data) {
        this.data = (List<DataBean>) data;
    }

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String country_id;
        public String name;
        /**
         * A String here, whereas AddressListVo uses an int for the same idea, so the two cannot be
         * compared directly.
         */
        public String is_default;
    }
}
