/*
 * Abstract base for send requests: a receiver, an open options map and an optional fallback
 * tenant, added on top of the tenant data from TenantSupportFormDto. Concrete requests such as
 * RContentBasedMsgSendReq add either the message body or a template reference.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.msg;

import com.meltera.idp.notify.commons.infrastructure.Params;
import com.meltera.idp.notify.commons.infrastructure.dto.TenantSupportFormDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

@ApiModel
public abstract class MsgSendReq extends TenantSupportFormDto
        implements Params {

    @ApiModelProperty(value = "消息接收者", required = true)
    private MsgReceiver receiver;

    /**
     * Starts as an empty HashMap, so getOptions returns non-null unless setOptions was given null.
     */
    @ApiModelProperty(value = "扩展配置选项 ", notes = "预留的配置选项")
    private Map<String, Object> options = new HashMap<>();

    /**
     * Per the annotation, gateway lookup first tries systemId with tenantId and falls back to
     * systemId with this ID only when it is set.
     */
    @ApiModelProperty(value = "租户默认租户的唯一ID",
            example = "00000000000000000000000000000000",
            notes = "发送消息时，将根据 systemId 和 tenantId 查找消息发送网关，如果查找不到，并且配置了defaultTenantId，则根据 systemId 和 defaultTenantId 继续查找消息发送网关")
    private String defaultTenantId;

    public MsgReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(MsgReceiver receiver) {
        this.receiver = receiver;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }

    public String getDefaultTenantId() {
        return defaultTenantId;
    }

    public void setDefaultTenantId(String defaultTenantId) {
        this.defaultTenantId = defaultTenantId;
    }
}
