/*
 * Holds the three-part key (systemId, tenantId, businessId) that the BID overloads of
 * NotifyTemplateService take in place of a numeric template id. All three are plain strings with
 * no checks here, so any of them may arrive null.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.template;

import com.meltera.idp.notify.commons.infrastructure.Params;

/**
 * Names one template by system, tenant and business id.
 */
public class MsgTemplateBIDDto implements Params {

    private String systemId;
    private String tenantId;
    private String businessId;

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

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
