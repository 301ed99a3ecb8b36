/*
 * Holds the server's category list. elementType reports DataBean as the item class, and
 * setDataList stores the given list as data through an unchecked cast.
 */
package com.melvotix.melvotix.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class CategoryVo extends BaseVo {
    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> list) {
        data = (List<CategoryVo.DataBean>) list;
    }

    public static class DataBean {
        public int category_id;
        public String cate_name;
        /**
         * isExist and index are set only by the merge in SmallVideoFragment.setData.
         */
        public boolean isExist;
        public int index;
    }
}
