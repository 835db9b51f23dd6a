/*
 * Holds what a client submits for a template's editable fields: the business id, descriptive text,
 * subject, content with its mime type, and the extra ids. It declares no system id and no numeric
 * id. updateTemplate receives the numeric id separately, so a form never chooses which template it
 * changes. There are no checks or defaults here, so blank or null values reach the service as
 * sent.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.template;

import com.meltera.idp.notify.commons.infrastructure.dto.TenantSupportFormDto;

/**
 * Form fields of a message template.
 */
public class MsgTemplateFormDto extends TenantSupportFormDto {

    /**
     * Names the template within its system and tenant, which is the value a BID lookup later
     * matches.
     */
    private String businessId;
    private String name;
    private String description;
    /**
     * Primitive, so a form that leaves out enabled submits false and does not keep the template's
     * current flag.
     */
    private boolean enabled;
    private String subject;
    private String content;
    private String mimeType;
    private String externalId;
    private String internationId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getInternationId() {
        return internationId;
    }

    public void setInternationId(String internationId) {
        this.internationId = internationId;
    }
}
