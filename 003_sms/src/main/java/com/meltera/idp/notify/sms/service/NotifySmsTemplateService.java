package com.meltera.idp.notify.sms.service;

import com.meltera.idp.notify.commons.service.NotifyTemplateService;

/**
 * SMS template operations.
 */
public interface NotifySmsTemplateService extends NotifyTemplateService {
}
