/*
 * Collects the optional filters of a template search on top of the paging fields it inherits from
 * Pagination. Every filter is a plain string that is neither parsed nor checked here, so malformed
 * dates pass through to whatever reads them.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.template;

import com.meltera.idp.notify.commons.infrastructure.Pagination;

/**
 * Template filters; beginDate and finalDate are days such as 2018-12-01, both included in full.
 */
public class MsgTemplateSearchDto extends Pagination {

    private String systemId;
    private String tenantId;
    private String name;
    private String businessId;
    /**
     * Text, not a date type; with finalDate it bounds the range, and the day format in the class
     * comment is a rule for callers that this class does not enforce.
     */
    private String beginDate;
    private String finalDate;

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

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(String finalDate) {
        this.finalDate = finalDate;
    }
}
