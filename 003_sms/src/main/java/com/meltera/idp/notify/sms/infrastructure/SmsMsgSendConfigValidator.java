/*
 * Validates SMS send-config DTOs on top of TenantSupportDomainValidator. The parent's check runs
 * first and its error, if any, is returned unchanged. On create, the enable flag must also be
 * non-empty; on update, nothing is added. A null result means the params passed.
 */
package com.meltera.idp.notify.sms.infrastructure;

import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.SendMsgConfigDto;
import com.meltera.idp.notify.infrastructure.validator.TenantSupportDomainValidator;
import com.meltera.idp.notify.sms.entity.SmsSendConfig;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class SmsMsgSendConfigValidator extends TenantSupportDomainValidator<SmsSendConfig, SendMsgConfigDto> {

    @Override
    public ApiResult validateOnUpdate(SmsSendConfig old, SendMsgConfigDto params) {
        ApiResult result = super.validateOnUpdate(old, params);
        if (result != null) {
            return result;
        }


        return null;
    }

    @Override
    public ApiResult validateOnCreate(SendMsgConfigDto params) {
        ApiResult result = super.validateOnCreate(params);
        if (result != null) {
            return result;
        }
        String enable = params.getEnable();
        // Uses isEmpty, not isBlank, so a whitespace-only value such as " " passes this check.
        if (StringUtils.isEmpty(enable)) {
            return new ApiResult(PARAMS_BLANK, "是否启用字段不能为空");
        }
        return null;
    }
}
