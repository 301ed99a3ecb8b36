/*
 * Holds the matched users as a list of User: elementType names User as the element type, and
 * setDataList stores the given list here with an unchecked cast.
 */
package com.melvotix.melvotix.module.im.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * The users found among the phone book's numbers (api/im/match_mail_list.html).
 */
public class BookFriendVo extends BaseVo {
    public List<User> list;

    @Override
    public Class<?> elementType() {
        return User.class;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setDataList(List<?> list) {
        this.list = (List<User>) list;
    }
}
