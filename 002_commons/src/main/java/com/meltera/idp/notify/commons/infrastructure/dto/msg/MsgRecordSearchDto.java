/*
 * Carries the filters for a paged search over message records: system, tenant, business ID, a date
 * range, send status and receiver details. Paging state comes from the Pagination parent, and
 * implementing Params lets it travel wherever request parameters are expected. Every filter is a
 * plain field set through setters, and nothing here checks the values or combines them into a
 * query.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.msg;

import com.meltera.idp.notify.commons.infrastructure.Pagination;
import com.meltera.idp.notify.commons.infrastructure.Params;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class MsgRecordSearchDto extends
        Pagination implements Params {
    /**
     * Only systemId is marked required in the API model; the other filters are optional, so
     * consumers should expect null for any of the string ones.
     */
    @ApiModelProperty(value = "系统唯一ID",
            required = true,
            example = "00000000000000000000000000000000")
    private String systemId;

    @ApiModelProperty(value = "租户唯一ID",
            example = "00000000000000000000000000000000")
    private String tenantId;

    @ApiModelProperty(value = "消息的业务模板ID",
            example = "000000000002",
            notes = "消息是属于哪个业务或者场景的，比如短信登录，用户注册等场景")
    private String businessId;

    /**
     * Both dates are kept as raw strings and are never parsed here; the annotation notes describe
     * beginDate as covering from the start of its day and finalDate up to the end of its day.
     */
    @ApiModelProperty(value = "开始时间",
            example = "2018-12-01",
            notes = "消息发送时间，开始时间从当日00:00:00开始，例如 2018-12-01，等价于 2018-12-01 00:00:00")
    private String beginDate;

    @ApiModelProperty(value = "结束时间",
            example = "2018-12-31",
            notes = "消息发送时间，结束时间从当日23:59:59位置，例如 2018-12-31，等价于 2018-12-01 23:59:59")
    private String finalDate;

    /**
     * Because this is a primitive long, an unset status reads as 0, which is also one of the
     * listed allowed values, so this field cannot express leaving the status filter empty.
     */
    @ApiModelProperty(value = "消息的发送状态",
            example = "0",
            allowableValues = "0,1,2",
            notes = "0-为发送，1-发送成功，2-发送失败")
    private long status;

    @ApiModelProperty(value = "消息接受者唯一标识",
            example = "00000001",
            notes = "结束时间从当日23:59:59位置，例如 2018-12-31，等价于 2018-12-01 23:59:59")
    private String userUniqueId;

    @ApiModelProperty(value = "消息接受者显示名称",
            example = "张三",
            notes = "结束时间从当日23:59:59位置，例如 2018-12-31，等价于 2018-12-01 23:59:59")
    private String userDisplayName;

    /**
     * A single address string, the same shape as the recipient in MsgRecordDto.
     */
    @ApiModelProperty(value = "消息接受者具体信息",
            example = "13800000000",
            notes = "例如短信就是手机号，邮件就是邮箱，APP消息就是设备ID")
    private String recipient;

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

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(String finalDate) {
        this.finalDate = finalDate;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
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

}
