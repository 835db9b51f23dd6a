/*
 * Tenant-scoped switch for whether message sending is enabled, with the tenant data inherited from
 * TenantSupportFormDto.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.msg;

import com.meltera.idp.notify.commons.infrastructure.dto.TenantSupportFormDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("消息记录对象")
public class SendMsgConfigDto extends TenantSupportFormDto {

    /**
     * Kept as a String rather than a boolean, so any text is accepted; nothing here parses it.
     */
    @ApiModelProperty(value = "是否启用信息发送", required = true, example = "true/false")
    private String enable;

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
