/*
 * Base form holding the system and tenant IDs that scope a request; the validator tests require
 * both to be non-blank, within 40 and 64 characters.
 */
package com.meltera.idp.notify.commons.infrastructure.dto;

import com.meltera.idp.notify.commons.infrastructure.Params;

/**
 * Form fields that place a request in one system and tenant.
 */
public class TenantSupportFormDto implements Params {

    private String systemId;
    private String tenantId;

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
}
