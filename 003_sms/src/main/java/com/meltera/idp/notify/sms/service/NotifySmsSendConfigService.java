package com.meltera.idp.notify.sms.service;

/**
 * The SMS send switch of a system and tenant.
 */
public interface NotifySmsSendConfigService {
}
