/*
 * Adapts the generic local template service to SMS templates by handing it three SMS-specific
 * pieces through overridden hooks: the injected validator, the injected mapper and a factory for
 * empty SmsMsgTemplate objects. Both dependencies are field-injected by Spring, so the hooks
 * return usable objects only once the bean is wired.
 */
package com.meltera.idp.notify.sms.service.impl;

import com.meltera.idp.notify.infrastructure.mapper.MsgTemplateMapper;
import com.meltera.idp.notify.infrastructure.validator.MsgTemplateValidator;
import com.meltera.idp.notify.service.impl.LocalNotifyTemplateService;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;
import com.meltera.idp.notify.sms.infrastructure.SmsMsgTemplateValidator;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgTemplateMapper;
import com.meltera.idp.notify.sms.service.NotifySmsTemplateService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalNotifySmsTemplateService extends LocalNotifyTemplateService<SmsMsgTemplate> implements NotifySmsTemplateService {
    /**
     * The getters below return these fields as-is, so a call before injection yields null.
     */
    @Autowired
    private SmsMsgTemplateValidator templateValidator;
    @Autowired
    private SmsMsgTemplateMapper templateMapper;

    @Override
    protected MsgTemplateValidator<SmsMsgTemplate> getMsgTemplateValidator() {
        return this.templateValidator;
    }

    @Override
    protected MsgTemplateMapper<SmsMsgTemplate> getMsgTemplateMapper() {
        return this.templateMapper;
    }

    /**
     * Each call builds a new empty template, so callers never share one instance.
     */
    @Override
    protected SmsMsgTemplate newInstance() {
        return new SmsMsgTemplate();
    }
}
