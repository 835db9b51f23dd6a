/*
 * Mapped superclass that adds the system and tenant columns to the persisted domain objects. Both
 * columns are non-null, with system IDs up to 40 characters and tenant IDs up to 64.
 */
package com.meltera.idp.notify.domain;

import com.meltera.micro.commons.domain.AbstractJpaDomain;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * 多租户支持的域对象<br>
 *
 */
@MappedSuperclass
public abstract class AbsTenantSupportDomain extends AbstractJpaDomain {
    //系统唯一ID
    @Column(name = "system_id", length = 40, nullable = false)
    private String systemId;

    //租户唯一ID
    @Column(name = "tenant_id", length = 64, nullable = false)
    private String tenantId;

    public String getSystemId() {
        return systemId;
    }

    /**
     * The validator tests hold system IDs to the same 40 characters as this column, and tenant IDs
     * to 64.
     */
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
