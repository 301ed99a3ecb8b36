/*
 * Stores one friend request as a greenDAO row: the requester's display data plus three int codes
 * for state, direction and age. The codes are plain ints, so nothing here rejects values outside
 * the ranges the class comment lists.
 */
package com.melvotix.melvotix.module.greendaos.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One friend request of userId: isAdd 0 not yet added, 1 added; type 1 received, 2 sent and
 * waiting; isWithinThreeDays 1 within a day, 0 within three days, else older.
 */
@Entity
public class NewFriendVo {
    /**
     * Null on a new row so the database assigns it; userId is not unique, so the same user can
     * appear in several rows.
     */
    @Id(autoincrement = true)
    public Long id;
    public String userId;
    public String nickName;
    public String faceUrl;
    public String addWording;
    public int isAdd;
    public int type;
    /**
     * An age bucket rather than a timestamp, fixed when the row is written; it does not change as
     * days pass unless the row is updated.
     */
    public int isWithinThreeDays;

    public NewFriendVo(Long id, String userId, String nickName, String faceUrl, String addWording, int isAdd, int type, int isWithinThreeDays) {
        this.id = id;
        this.userId = userId;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.addWording = addWording;
        this.isAdd = isAdd;
        this.type = type;
        this.isWithinThreeDays = isWithinThreeDays;
    }

    public NewFriendVo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return this.faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getAddWording() {
        return this.addWording;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public int getIsAdd() {
        return this.isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsWithinThreeDays() {
        return this.isWithinThreeDays;
    }

    public void setIsWithinThreeDays(int isWithinThreeDays) {
        this.isWithinThreeDays = isWithinThreeDays;
    }
}
