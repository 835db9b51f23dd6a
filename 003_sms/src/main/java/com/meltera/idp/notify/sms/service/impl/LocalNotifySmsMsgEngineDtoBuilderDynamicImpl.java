/*
 * Registers the generic dynamic engine DTO builder as a Spring service typed to SMS engine
 * entities, with no SMS-specific behaviour.
 */
package com.meltera.idp.notify.sms.service.impl;

import com.meltera.idp.notify.infrastructure.builder.MsgEngineDtoBuilderDynamicImpl;
import com.meltera.idp.notify.sms.entity.SmsMsgEngine;

import org.springframework.stereotype.Service;

@Service
public class LocalNotifySmsMsgEngineDtoBuilderDynamicImpl extends MsgEngineDtoBuilderDynamicImpl<SmsMsgEngine> {
}
