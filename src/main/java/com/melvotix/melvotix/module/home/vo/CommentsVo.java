/*
 * Holds a list of comments, each with its author's id, nick name and header image, plus the text
 * and creation time. elementType reports DataBean as the item class, and setDataList stores the
 * list unchecked.
 */
package com.melvotix.melvotix.module.home.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class CommentsVo extends BaseVo {
    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> list) {
        data = (List<CommentsVo.DataBean>) list;
    }

    public static class DataBean {
        public String cid;
        public String user_id;
        public String nick_name;
        public String header_image;
        public String content;
        public String create_time;
    }
}
