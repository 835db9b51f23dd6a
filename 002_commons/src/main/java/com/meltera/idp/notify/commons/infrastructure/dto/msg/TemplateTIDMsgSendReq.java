/*
 * Template-based send request that adds a numeric template ID; as a primitive long it reads 0
 * until set.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.msg;

import io.swagger.annotations.ApiModel;

@ApiModel
public class TemplateTIDMsgSendReq extends TemplateBasedMsgSendReq {

    private long templateId;

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }
}
