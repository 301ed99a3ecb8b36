package com.melvotix.melvotix.module.im.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Users near the member, each with the distance as text.
 */
public class NearUserVo extends BaseVo {
    public List<ListBean> list;

    public static class ListBean {
        public String user_id;
        public String header_image;
        public String nick_name;
        public int gender;
        public String distance;
    }
}
