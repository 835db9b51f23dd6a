/*
 * JPA entity that stores SMS send records in sms_record, with all columns inherited from
 * MsgRecord.
 */
package com.meltera.idp.notify.sms.domain;

import com.meltera.idp.notify.domain.MsgRecord;

import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * None of these indexes is unique, so repeated sends for the same template, business, user or
 * recipient each add a row.
 */
@Table(name = "sms_record", indexes = {
        @Index(name = "system_tenant_template", columnList = "system_id,tenant_id,template_id"),
        @Index(name = "system_tenant_business", columnList = "system_id,tenant_id,business_id"),
        @Index(name = "system_tenant_user_uuid_index", columnList = "user_unique_id"),
        @Index(name = "system_tenant_recipient_index", columnList = "recipient")
})
@Entity
public class SmsMsgRecord extends MsgRecord {
}
