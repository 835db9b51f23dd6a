/*
 * Describes one stored message as handed back to callers: the owning system and tenant, the
 * template and business IDs, one recipient with its user identity, the rendered subject, content
 * and media type, and a send status. It extends DomainDto and is marked as a Result, so it can be
 * returned wherever those types are expected. All fields are set through plain setters with no
 * checks.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.msg;

import com.meltera.idp.notify.commons.infrastructure.Result;
import com.meltera.idp.notify.commons.infrastructure.dto.DomainDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("消息记录对象")
public class MsgRecordDto extends DomainDto implements Result {
    @ApiModelProperty(value = "系统唯一ID", required = true,
            example = "00000000000000000000000000000000")
    private String systemId;

    @ApiModelProperty(value = "租户唯一ID", required = true,
            example = "00000000000000000000000000000000")
    private String tenantId;

    /**
     * A primitive long, so an unset template ID reads as 0 and cannot be told apart from a stored
     * 0.
     */
    @ApiModelProperty(value = "模板唯一ID", notes = "消息使用的模板ID")
    private long templateId;

    @ApiModelProperty(value = "业务唯一ID", notes = "可以理解为外部ID")
    private String businessId;

    @ApiModelProperty(value = "消息接收者的唯一ID", required = true)
    private String userUniqueId;

    @ApiModelProperty(value = "消息接收者显示名称", required = true)
    private String userDisplayName;

    /**
     * A single string, whereas MsgReceiver holds an array of addresses, so a record names one
     * delivery address.
     */
    @ApiModelProperty(value = "消息接收者", required = true, notes = "具体的消息接收者信息，比如发送邮件时，该字段为收件人邮箱集合；发送短信时，该字段为接收短信手机号码集合")
    private String recipient;

    @ApiModelProperty(value = "消息主题 ", required = true,
            example = "报销流程变更通知")
    private String subject;

    /**
     * Subject, content and mimeType have the same names and String types as the fields in
     * RContentBasedMsgSendReq, so a content-based request's text maps across field by field.
     */
    @ApiModelProperty(value = "消息内容", required = true, position = 5,
            example = "各位同事：大家好,差旅报销流程已经变更，请悉知")
    private String content;

    /**
     * The annotation only documents text and html, but setMimeType accepts any string, including
     * null.
     */
    @ApiModelProperty(value = "消息媒体类型", required = true,
            allowableValues = "text,html",
            example = "text"
    )
    private String mimeType;

    /**
     * Primitive long that defaults to 0 when never set; the annotation lists 0, 1 and 2 as allowed
     * values, but setStatus stores any long unchecked.
     */
    @ApiModelProperty(value = "消息发送状态", dataType = "long",
            required = true, allowableValues = "0,1,2", example = "text")
    private long status;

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

    public long getTemplateId() {
        return templateId;
    }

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

    public void setStatus(long status) {
        this.status = status;
    }
}
