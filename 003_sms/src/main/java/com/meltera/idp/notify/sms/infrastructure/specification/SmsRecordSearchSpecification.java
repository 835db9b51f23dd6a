/*
 * Binds the generic record search rules to SMS records and the shared search DTO. The constructor
 * passes the parameters and the enduser flag to the base class; the SMS service sets that flag to
 * true only for per-user listings.
 */
package com.meltera.idp.notify.sms.infrastructure.specification;

import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordSearchDto;
import com.meltera.idp.notify.infrastructure.specification.RecordSearchSpecification;
import com.meltera.idp.notify.sms.entity.SmsMsgRecord;

/**
 * 短信查询规则
 **/
public class SmsRecordSearchSpecification extends RecordSearchSpecification<SmsMsgRecord, MsgRecordSearchDto> {

    public SmsRecordSearchSpecification(MsgRecordSearchDto params, boolean enduser) {
        super(params, enduser);
    }
}
