/*
 * Registers the default message record DTO builder, bound to SmsMsgRecord, as a Spring service
 * without adding members.
 */
package com.meltera.idp.notify.sms.service.impl;

import com.meltera.idp.notify.infrastructure.builder.MsgRecordDtoBuilderDefaultImpl;
import com.meltera.idp.notify.sms.entity.SmsMsgRecord;

import org.springframework.stereotype.Service;

@Service
public class LocalSmsMsgRecordDtoBuilderDefaultImpl extends MsgRecordDtoBuilderDefaultImpl<SmsMsgRecord> {

}
