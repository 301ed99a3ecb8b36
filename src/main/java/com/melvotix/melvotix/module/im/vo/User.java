package com.melvotix.melvotix.module.im.vo;

import com.melvotix.melvotix.widget.Utils;

/**
 * A user of a list sorted by initial (black list, phone-book matches); mail_name is the name in
 * the phone book and is_friend "0" when not yet a friend.
 */
public class User implements Comparable<User> {
    public String user_id;
    public String userName;
    public String header_image;
    public String mail_name;
    public String mobile;
    public String is_friend;
    public char headLetter;
    public String headLetterStr;

    public User() {
    }

    public User(String user_id, String userName, String header_image) {
        this.user_id = user_id;
        this.userName = userName;
        this.header_image = header_image;
        setHeadLetter(userName);
    }

    /** The initial of the given name becomes the row's letter. */
    public void setHeadLetter(String name) {
        headLetter = Utils.getHeadChar(name);
        headLetterStr = String.valueOf(headLetter);
    }

    public String getUserName() {
        return userName;
    }

    public char getHeadLetter() {
        return headLetter;
    }

    @Override
    public int compareTo(User o) {
        return Character.compare(FriendVo.sortKey(headLetter), FriendVo.sortKey(o.headLetter));
    }
}
