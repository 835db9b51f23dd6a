/*
 * Spring service that reuses the generic dynamic engine validator for SMS engines and their form
 * DTO. It supplies the validator with the SMS engine manager and an engine mapper through its
 * constructor.
 */
package com.meltera.idp.notify.sms.service.impl;

import com.meltera.idp.notify.infrastructure.mapper.MsgEngineMapper;
import com.meltera.idp.notify.infrastructure.validator.EngineManagerImpl;
import com.meltera.idp.notify.infrastructure.validator.MsgEngineValidatorDynamicImpl;
import com.meltera.idp.notify.sms.entity.SmsMsgEngine;
import com.meltera.idp.notify.sms.infrastructure.SMS;
import com.meltera.idp.notify.sms.infrastructure.dto.engine.SmsMsgEngineFormDto;

import org.springframework.stereotype.Service;

/**
 * 校验短信引擎
 **/
@Service
public class LocalNotifySmsMsgEngineValidatorDynamicImpl extends MsgEngineValidatorDynamicImpl<SmsMsgEngine, SmsMsgEngineFormDto> {
    /**
     * Both collaborators go straight to the base class; this class keeps no state of its own.
     */
    public LocalNotifySmsMsgEngineValidatorDynamicImpl(EngineManagerImpl<SMS> smsEngineManager, MsgEngineMapper<SmsMsgEngine> mapper) {
        super(smsEngineManager, mapper);
    }
}
