package com.melvotix.melvotix.module.greendaos.entity;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * The platform messages of api/message/get_new_message_record.html.
 */
public class MessageVo extends BaseVo {
}
