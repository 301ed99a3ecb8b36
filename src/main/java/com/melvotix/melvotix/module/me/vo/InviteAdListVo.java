/*
 * Invitation code, invited count as a String, and a list of ad entries with url, picture and id.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class InviteAdListVo extends BaseVo {

    public String invitation_code;
    public String invited_count;
    public List<AdlistBean> adlist;

    public static class AdlistBean {
        public String url;
        public String picture;
        public String id;
    }
}
