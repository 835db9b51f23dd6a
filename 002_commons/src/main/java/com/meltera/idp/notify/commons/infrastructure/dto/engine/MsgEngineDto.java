/*
 * Carries the gateway fields shared by all engine types as plain properties on top of DomainDto:
 * owning system and tenant ids, name, description and an enabled flag. Nothing is validated or
 * defaulted, and each getter returns the field as last set.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.engine;

import com.meltera.idp.notify.commons.infrastructure.dto.DomainDto;

/**
 * Fields of a message gateway shared by every engine type.
 */
public class MsgEngineDto extends DomainDto {

    private String systemId;
    private String tenantId;
    private String name;
    private String description;
    /**
     * Primitive, so a gateway never marked enabled reads as false rather than null.
     */
    private boolean enabled;

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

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

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
