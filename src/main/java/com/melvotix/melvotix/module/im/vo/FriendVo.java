/*
 * Carries one friend's profile and list state, ordered only by head letter.
 */
package com.melvotix.melvotix.module.im.vo;

import java.io.Serializable;

/**
 * One IM friend as the friend lists show it; sorted by its head letter, '#' after the letters.
 */
public class FriendVo implements Serializable, Comparable<FriendVo> {
    public String identifier;
    public String nickName;
    public String faceUrl;
    public int gender;
    public String selfSignature;
    public String appNo;
    public String Location;
    public char headLetter;
    public String headLetterStr;
    public boolean isSelected;
    public boolean isNoCanSelected;

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public char getHeadLetter() {
        return headLetter;
    }

    @Override
    public int compareTo(FriendVo o) {
        // Friends with the same head letter compare equal. For example, 'B' against '#' compares
        // 66 with Character.MAX_VALUE, so B sorts first.
        return Character.compare(sortKey(headLetter), sortKey(o.headLetter));
    }

    static char sortKey(char letter) {
        // '#' maps to the highest char, so it sorts after every letter.
        return letter == '#' ? Character.MAX_VALUE : letter;
    }
}
