/*
 * Holds one message receiver for a send request: unique ID, display name, the concrete delivery
 * addresses and the parameters for filling a template. It is a plain mutable bean without
 * validation, and each field stays null until its setter runs.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.msg;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

@ApiModel
public class MsgReceiver {

    @ApiModelProperty(value = "消息接收者的唯一ID", required = true)
    private String userUniqueId;

    @ApiModelProperty(value = "消息接收者显示名称", required = true)
    private String userDisplayName;

    /**
     * This is an array, unlike the single recipient string in MsgRecordDto, so one receiver can
     * carry several addresses.
     */
    @ApiModelProperty(value = "消息接收者", required = true, notes = "具体的消息接收者信息，比如发送邮件时，该字段为收件人邮箱集合；发送短信时，该字段为接收短信手机号码集合")
    private String[] recipients;

    @ApiModelProperty(value = "用于渲染模板的参数", notes = "Map类型，参数名称取决于具体模板的定义")
    private Map<String, Object> params;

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

    public String[] getRecipients() {
        return recipients;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show through getRecipients.
     */
    public void setRecipients(String[] recipients) {
        this.recipients = recipients;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
