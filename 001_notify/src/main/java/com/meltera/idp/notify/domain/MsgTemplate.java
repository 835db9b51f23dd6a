/*
 * Mapped superclass for a reusable message template of one system and tenant. It holds the name,
 * description, enabled flag, subject and body, the business number callers look it up by, the
 * media type, and two outside template numbers. The body is kept as bytes rather than text, so
 * readers must decode it as UTF-8 before use.
 */
package com.meltera.idp.notify.domain;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * 消息模板<br>
 *
 */
@MappedSuperclass
public abstract class MsgTemplate extends AbsTenantSupportDomain {
    //模板名称
    @Column(name = "name", length = 255, nullable = false)
    private String name;

    //模板描述
    @Column(name = "description", length = 255)
    private String description;

    //是否启用
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    //消息主题
    @Column(name = "subject", length = 255)
    private String subject;

    //模板内容，UTF-8字节
    @Column(name = "content", length = 81920, nullable = false)
    private byte[] content;

    //业务编号，同一系统和租户下唯一
    @Column(name = "business_id", length = 40, nullable = false)
    private String businessId;

    //消息媒体类型
    @Column(name = "mime_type", length = 255)
    private String mimeType;

    //外部模板编号
    @Column(name = "external_id", length = 255)
    private String externalId;

    //国际模板编号
    @Column(name = "internation_id", length = 255)
    private String internationId;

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

    public byte[] getContent() {
        return content;
    }

    /**
     * The column allows 81920 bytes. The validator tests cap form content at 20480 characters, and
     * 20480 times four bytes, the longest UTF-8 character, is exactly 81920.
     */
    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getBusinessId() {
        return businessId;
    }

    /**
     * findByBusinessId looks templates up by system, tenant and this value, so it must stay unique
     * within that pair and, per the validator tests, within 40 characters.
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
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
