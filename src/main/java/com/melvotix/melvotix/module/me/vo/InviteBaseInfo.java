/*
 * Invite info nested under data, holding share texts and URLs, counts as strings and the inviting
 * parent user.
 */
package com.melvotix.melvotix.module.me.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class InviteBaseInfo extends BaseVo {

    /**
     * Callers must go through data, which may be null, since the fields are not on the outer
     * object.
     */
    public DataBean data;

    public static class DataBean {
        public ParentUserBean parent_user;
        public String invite_max_count;
        public String share_image;
        public String invitation_code;
        public String invited_count;
        public String share_url;
        public String share_title;
        public String share_description;

        /**
         * Only the parent user's id, header image and nickname are carried.
         */
        public static class ParentUserBean {
            public String user_id;
            public String header_image;
            public String nick_name;
        }
    }
}
