/*
 * Mapped superclass for one sent message per recipient, scoped by system and tenant. It links back
 * to its template by ID and business number, names the receiving user and the concrete address,
 * and keeps the subject, rendered content, media type and send status. The members are plain
 * getters and setters, and the template ID and status are numeric codes whose meaning is set by
 * the caller.
 */
package com.meltera.idp.notify.domain;

import javax.persistence.Column;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

/**
 * 消息发送记录，每个接收者一条<br>
 *
 */
@MappedSuperclass
public abstract class MsgRecord extends AbsTenantSupportDomain {
    //模板ID，不使用模板时为0
    @Column(name = "template_id", nullable = false)
    private long templateId;

    //模板业务编号
    @Column(name = "business_id", length = 40)
    private String businessId;

    //接收者唯一ID
    @Column(name = "user_unique_id", length = 64)
    private String userUniqueId;

    //接收者显示名称
    @Column(name = "user_display_name", length = 128)
    private String userDisplayName;

    //具体接收者，例如手机号
    @Column(name = "recipient", length = 255, nullable = false)
    private String recipient;

    //消息主题
    @Column(name = "subject", length = 255)
    private String subject;

    //发送的内容
    @Lob
    @Column(name = "content")
    private String content;

    //消息媒体类型
    @Column(name = "mime_type", length = 255)
    private String mimeType;

    //发送状态：0-未发送，1-发送成功，2-发送失败
    @Column(name = "status", nullable = false)
    private long status;

    public long getTemplateId() {
        return templateId;
    }

    /**
     * Because the field is a primitive, a record whose template ID was never set also holds 0, and
     * so it reads the same as one sent without a template.
     */
    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public String getRecipient() {
        return recipient;
    }

    /**
     * Recipient is the only non-null text column of the record itself, so it must be set before
     * saving.
     */
    public void setRecipient(String recipient) {
        this.recipient = recipient;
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

    /**
     * Content is mapped as a LOB with no length given, unlike the 255-character subject, so long
     * rendered bodies fit here.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getStatus() {
        return status;
    }

    /**
     * The field is a primitive long that starts at 0, so a new record counts as unsent until it is
     * set to 1 or 2.
     */
    public void setStatus(long status) {
        this.status = status;
    }
}
