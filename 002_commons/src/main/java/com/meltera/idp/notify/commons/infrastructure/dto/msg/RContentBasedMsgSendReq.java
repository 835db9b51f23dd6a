/*
 * Send request whose caller supplies the finished subject, body and media type directly instead of
 * naming a template; the receiver, options and tenant fields come from MsgSendReq.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.msg;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class RContentBasedMsgSendReq extends MsgSendReq {
    @ApiModelProperty(value = "消息主题 ", required = true,
            example = "报销流程变更通知")
    private String subject;

    @ApiModelProperty(value = "消息内容", required = true, position = 5,
            example = "各位同事：大家好,差旅报销流程已经变更，请悉知")
    private String content;

    /**
     * Documented as text or html, yet stored as any string; interpreting the value is left to
     * whatever consumes the request.
     */
    @ApiModelProperty(value = "消息媒体类型", required = true,
            allowableValues = "text,html",
            example = "text"
    )
    private String mimeType;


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
}
