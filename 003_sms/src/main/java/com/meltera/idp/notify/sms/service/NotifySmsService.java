package com.meltera.idp.notify.sms.service;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordSearchDto;

/**
 * SMS records of a tenant or of a whole system.
 */
public interface NotifySmsService {

    ApiResult listTenantRecords(MsgRecordSearchDto params);

    ApiResult listSystemRecords(MsgRecordSearchDto params);
}
