package com.meltera.idp.notify.commons.infrastructure.dto.msg;

/**
 * Send request naming its template by business id, within the request's system and tenant.
 */
public class TemplateBIDMsgSendReq extends TemplateBasedMsgSendReq {

    private String businessId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
