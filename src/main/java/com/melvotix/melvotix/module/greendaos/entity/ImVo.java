package com.melvotix.melvotix.module.greendaos.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The local settings of one conversation: type 1 a single chat (userId = the peer's user id), 2 a
 * group (groupId), 1000 a platform's notices (platform_num). placedTop pins it to the top of the
 * message list; messageNoDisturb is the chat's own mute (1 muted, 0 not), -1 while it has none, so
 * the IM service's receive option applies.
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
    public int messageNoDisturb = -1;
    /**
     * Whether the chat is saved to the contacts.
     */
    public boolean saveBook;
    public boolean blackList;

    public ImVo(Long id, String userId, String groupId, String platform_num, int type, boolean placedTop,
            long placedTopTime, int messageNoDisturb, boolean saveBook, boolean blackList) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.platform_num = platform_num;
        this.type = type;
        this.placedTop = placedTop;
        this.placedTopTime = placedTopTime;
        this.messageNoDisturb = messageNoDisturb;
        this.saveBook = saveBook;
        this.blackList = blackList;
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

    public int getMessageNoDisturb() {
        return this.messageNoDisturb;
    }

    public void setMessageNoDisturb(int messageNoDisturb) {
        this.messageNoDisturb = messageNoDisturb;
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
}
