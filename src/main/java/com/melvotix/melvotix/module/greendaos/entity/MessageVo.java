package com.melvotix.melvotix.module.greendaos.entity;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * The platform messages of api/message/get_new_message_record.html: the notices the server had not
 * yet handed to the user, newest first (the app keeps them through CashierHelper).
 */
public class MessageVo extends BaseVo {

    @Override
    public Class<?> elementType() {
        return MessageDataBean.class;
    }

    @Override
    public void setDataList(List<?> data) {
        // Unchecked cast; the elements are MessageDataBean as elementType reports.
        this.data = (List<MessageDataBean>) data;
    }

    public List<MessageDataBean> data;
}
