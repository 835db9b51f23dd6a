/*
 * Mapped superclass for a message gateway of one system and tenant. It holds a required name of up
 * to 64 characters, an optional description of up to 255, and an enabled flag.
 */
package com.meltera.idp.notify.domain;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * 消息网关<br>
 *
 */
@MappedSuperclass
public abstract class MsgEngine extends AbsTenantSupportDomain {
    //网关名称
    @Column(name = "name", length = 64, nullable = false)
    private String name;

    //网关描述
    @Column(name = "description", length = 255)
    private String description;

    //是否启用
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the same field as isEnabled, so both getter forms always agree.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
