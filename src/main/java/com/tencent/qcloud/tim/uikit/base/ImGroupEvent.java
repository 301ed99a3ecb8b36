package com.tencent.qcloud.tim.uikit.base;

/**
 * Event posted on the default EventBus about a group; imGroup_state is one of the ImGroupEventImi
 * codes.
 */
public class ImGroupEvent {
    public ImGroupEvent(String groupID, String groupName, int imGroup_state) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.imGroup_state = imGroup_state;
    }

    public String groupID;
    public String groupName;
    public int imGroup_state;
}
