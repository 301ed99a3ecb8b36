package com.melvotix.melvotix.module.greendaos.entity;

import com.melvotix.melvotix.module.greendaos.convert.StringListConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.List;

/**
 * A group as kept on the device: its id, name and the face urls of its members, from which lists
 * compose the group's avatar (CashierHelper.getGroupInfoImgUrl).
 */
@Entity
public class GroupInfoVo {
    @Id(autoincrement = true)
    public Long id;
    public String groupId;
    public String groupName;
    @Convert(converter = StringListConverter.class, columnType = String.class)
    public List<String> imgUrlList;

    public GroupInfoVo(Long id, String groupId, String groupName, List<String> imgUrlList) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.imgUrlList = imgUrlList;
    }

    public GroupInfoVo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public List<String> getImgUrlList() {
        return this.imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }
}
