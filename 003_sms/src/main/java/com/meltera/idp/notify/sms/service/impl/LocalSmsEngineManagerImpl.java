/*
 * Specialises the generic engine manager for SMS by passing SMS.class to its constructor and adds
 * nothing else.
 */
package com.meltera.idp.notify.sms.service.impl;

import com.meltera.idp.notify.infrastructure.validator.EngineManagerImpl;
import com.meltera.idp.notify.sms.infrastructure.SMS;

import org.springframework.stereotype.Service;

@Service
public class LocalSmsEngineManagerImpl extends EngineManagerImpl<SMS> {

    public LocalSmsEngineManagerImpl() {
        super(SMS.class);
    }
}
