/*
 * Holds an SMS send on/off switch in table sms_send_config, alongside the fields inherited from
 * AbsTenantSupportDomain.
 */
package com.meltera.idp.notify.sms.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.meltera.idp.notify.domain.AbsTenantSupportDomain;

@TableName("sms_send_config")
public class SmsSendConfig extends AbsTenantSupportDomain {

    @TableField("msg_send_enable")
    private boolean msgSendEnable;

    public boolean isMsgSendEnable() {
        return msgSendEnable;
    }

    /**
     * Returns this so setter calls can be chained; until it is set, the primitive field keeps its
     * default of false.
     */
    public SmsSendConfig setMsgSendEnable(boolean msgSendEnable) {
        this.msgSendEnable = msgSendEnable;
        return this;
    }
}
