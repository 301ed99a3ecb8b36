/*
 * Serves both as a greenDAO row and as an in-memory list item. The unannotated fields are the
 * stored columns and exactly the ten the constructor takes; the @Transient fields and the two
 * Java-transient fields hold conversation state that lives only in memory. Because the class is
 * Serializable, the @Transient fields still travel when an instance is serialized, but LastMessage
 * and bitmap do not.
 */
package com.melvotix.melvotix.module.greendaos.entity;

import android.graphics.Bitmap;

import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * One row of the message list. msgType 0: a platform's notice as api/message/get_new_message_record.html
 * answers it (id, platform, title, content, create_time "yyyy-MM-dd HH:mm:ss" and time in seconds),
 * kept on the device with isNewMeg 1 while unread. Any other msgType: an IM conversation, filled from
 * V2TIMConversation and never stored (type 1 single chat, 2 group; time = its last message's, in
 * seconds; placedTop 1 pinned; messageNoDisturb -1 = no own mute setting).
 */
@Entity
public class MessageDataBean implements Serializable {
    /**
     * Fixed, so the serialized form stays readable after fields change instead of depending on a
     * computed class hash.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No autoincrement, so a notice keeps the id it already carries; a plain insert of an id
     * already present fails instead of adding a duplicate.
     */
    @Id
    public Long id;
    public String platform_num;
    public String platform_name;
    public String platform_picture;
    public String title;
    public String content;
    public String create_time;
    public long time;
    /**
     * An int rather than a boolean; 1 marks unread, so checks should compare with 1 rather than
     * with non-zero.
     */
    public int isNewMeg;
    public int msgType;

    @Transient
    public String conversationID;
    @Transient
    public String ShowName;
    @Transient
    public String FaceUrl;
    @Transient
    public int RecvOpt;
    @Transient
    public int UnreadCount;
    @Transient
    public int type;
    @Transient
    public int groupRecvMsgOpt;
    @Transient
    public int placedTop;
    @Transient
    public long placedTopTime;
    /**
     * Neither constructor sets this field, so every new object, stored or not, starts at -1 until
     * a mute value is assigned.
     */
    @Transient
    public int messageNoDisturb = -1;
    /**
     * Starts false on every new object and is never written to the database.
     */
    @Transient
    public boolean isSelected;
    /**
     * The Java transient keyword keeps this out of both the database and Java serialization, so a
     * deserialized copy has it null.
     */
    public transient V2TIMMessage LastMessage;
    public transient Bitmap bitmap;

    public MessageDataBean(Long id, String platform_num, String platform_name, String platform_picture,
            String title, String content, String create_time, long time, int isNewMeg, int msgType) {
        this.id = id;
        this.platform_num = platform_num;
        this.platform_name = platform_name;
        this.platform_picture = platform_picture;
        this.title = title;
        this.content = content;
        this.create_time = create_time;
        this.time = time;
        this.isNewMeg = isNewMeg;
        this.msgType = msgType;
    }

    public MessageDataBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlatform_num() {
        return this.platform_num;
    }

    public void setPlatform_num(String platform_num) {
        this.platform_num = platform_num;
    }

    public String getPlatform_name() {
        return this.platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getPlatform_picture() {
        return this.platform_picture;
    }

    public void setPlatform_picture(String platform_picture) {
        this.platform_picture = platform_picture;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsNewMeg() {
        return this.isNewMeg;
    }

    public void setIsNewMeg(int isNewMeg) {
        this.isNewMeg = isNewMeg;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
