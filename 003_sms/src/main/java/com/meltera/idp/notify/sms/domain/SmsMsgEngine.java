/*
 * JPA entity storing SMS engine settings in sms_engine, with all fields inherited from
 * DynamicMsgEngine; its unique index allows one row per system and tenant.
 */
package com.meltera.idp.notify.sms.domain;

import com.meltera.idp.notify.domain.DynamicMsgEngine;

import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

@Table(name = "sms_engine", indexes = {
        @Index(name = "system_tenant_index", columnList = "system_id,tenant_id", unique = true),
        @Index(name = "engine_name_index", columnList = "name")
})
@Entity
public class SmsMsgEngine extends DynamicMsgEngine {
}
