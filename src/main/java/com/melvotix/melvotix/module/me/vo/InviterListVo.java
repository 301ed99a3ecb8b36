/*
 * A page of invited users plus page_size; every entry field, including id, is a String.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class InviterListVo extends BaseVo {

    public int page_size;
    public List<ListBean> list;

    public static class ListBean {
        public String user_id;
        public String nick_name;
        public String header_image;
        public String id;
        public String create_time;
    }
}
