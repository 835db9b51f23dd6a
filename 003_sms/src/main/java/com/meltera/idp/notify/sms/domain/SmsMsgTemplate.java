/*
 * JPA entity mapping SMS message templates, with fields inherited from MsgTemplate, to
 * sms_msg_template.
 */
package com.meltera.idp.notify.sms.domain;

import com.meltera.idp.notify.domain.MsgTemplate;

import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * The unique index allows at most one template for each system, tenant and business id.
 */
@Table(name = "sms_msg_template", indexes = {
        @Index(name = "system_tenant_business_index", columnList = "system_id,tenant_id,business_id", unique = true),
        @Index(name = "template_name_index", columnList = "name")
})
@Entity
public class SmsMsgTemplate extends MsgTemplate {
}
