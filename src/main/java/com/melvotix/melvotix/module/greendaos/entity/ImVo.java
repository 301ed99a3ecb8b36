package com.melvotix.melvotix.module.greendaos.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The local settings of one chat: type 1 single chat (userId), 2 group chat (groupId), or a
 * platform's messages (platform_num); pinned (placedTop, placedTopTime), saved to the contacts,
 * black-listed, and the do-not-disturb setting (-1 when none of its own).
 */
@Entity
public class ImVo {
    @Id(autoincrement = true)
    public Long id;
    public String userId;
    public String groupId;
    public String platform_num;
    public int type;
    public boolean placedTop;
    public long placedTopTime;
    public boolean saveBook;
    public boolean blackList;
    public int messageNoDisturb;

    public ImVo(Long id, String userId, String groupId, String platform_num, int type, boolean placedTop, long placedTopTime, boolean saveBook, boolean blackList, int messageNoDisturb) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.platform_num = platform_num;
        this.type = type;
        this.placedTop = placedTop;
        this.placedTopTime = placedTopTime;
        this.saveBook = saveBook;
        this.blackList = blackList;
        this.messageNoDisturb = messageNoDisturb;
    }

    public ImVo() {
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

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPlatform_num() {
        return this.platform_num;
    }

    public void setPlatform_num(String platform_num) {
        this.platform_num = platform_num;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getPlacedTop() {
        return this.placedTop;
    }

    public void setPlacedTop(boolean placedTop) {
        this.placedTop = placedTop;
    }

    public long getPlacedTopTime() {
        return this.placedTopTime;
    }

    public void setPlacedTopTime(long placedTopTime) {
        this.placedTopTime = placedTopTime;
    }

    public boolean getSaveBook() {
        return this.saveBook;
    }

    public void setSaveBook(boolean saveBook) {
        this.saveBook = saveBook;
    }

    public boolean getBlackList() {
        return this.blackList;
    }

    public void setBlackList(boolean blackList) {
        this.blackList = blackList;
    }

    public int getMessageNoDisturb() {
        return this.messageNoDisturb;
    }

    public void setMessageNoDisturb(int messageNoDisturb) {
        this.messageNoDisturb = messageNoDisturb;
    }
}
