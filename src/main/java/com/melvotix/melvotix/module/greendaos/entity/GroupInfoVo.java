/*
 * Persists a group's name and its members' avatar URLs as one greenDAO row. imgUrls passes through
 * StringListConverter, so it is written as JSON array text in a single column and parsed back into
 * a list on load.
 */
package com.melvotix.melvotix.module.greendaos.entity;

import com.melvotix.melvotix.module.greendaos.convert.StringListConverter;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One group chat with the avatar URLs of its members, from which its combined avatar is drawn.
 */
@Entity
public class GroupInfoVo {
    @Id
    public String groupId;
    public String groupName;
    /**
     * A null list stays a null column, while an empty list is stored as an empty JSON array and
     * loads back as an empty list.
     */
    @Convert(converter = StringListConverter.class, columnType = String.class)
    public List<String> imgUrls;

    public GroupInfoVo(String groupId, String groupName, List<String> imgUrls) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.imgUrls = imgUrls;
    }

    public GroupInfoVo() {
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<String> getImgUrls() {
        return this.imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
