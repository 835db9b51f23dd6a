/*
 * JPA entity holding an on/off switch for SMS sending for each system and tenant, stored in
 * sms_send_config.
 */
package com.meltera.idp.notify.sms.domain;

import com.meltera.idp.notify.domain.AbsTenantSupportDomain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * This index is not unique, so nothing in this mapping stops two configs for the same system and
 * tenant.
 */
@Table(name = "sms_send_config", indexes = {
        @Index(name = "system_tenant_index", columnList = "system_id,tenant_id")
})
@Entity
public class SmsSendConfig extends AbsTenantSupportDomain {
    // A primitive boolean, so a newly built config starts disabled.
    @Column(name = "msg_send_enable", nullable = false)
    private boolean msgSendEnable;

    public boolean isMsgSendEnable() {
        return msgSendEnable;
    }

    public void setMsgSendEnable(boolean msgSendEnable) {
        this.msgSendEnable = msgSendEnable;
    }
}
