/*
 * Checks the tenant fields shared by multi-tenant forms. On create, the system ID must be
 * non-blank and at most 40 characters, and the tenant ID must be non-blank and at most 64. Update
 * performs no checks here, so subclasses that call super on update always continue.
 */
package com.meltera.idp.notify.infrastructure.validator;

import static com.meltera.idp.notify.commons.NotifyCommonConstants.CONSTRAINT_MAX_LEN_40;
import static com.meltera.idp.notify.commons.NotifyCommonConstants.CONSTRAINT_MAX_LEN_64;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_ILLEGAL;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.TenantSupportFormDto;
import com.meltera.idp.notify.domain.AbsTenantSupportDomain;

import org.apache.commons.lang.StringUtils;

/**
 * 多租户支持的域对象校验器
 */
public class TenantSupportDomainValidator<T extends AbsTenantSupportDomain, P extends TenantSupportFormDto> implements Validator<T, P> {

    @Override
    public ApiResult validateOnCreate(P params) {
        // isBlank also covers null, so the length call on the next check is only reached with a
        // non-null value.
        if( StringUtils.isBlank( params.getSystemId() ) )
            return new ApiResult(PARAMS_BLANK, "系统唯一ID不能为空");
        if( params.getSystemId().length() > CONSTRAINT_MAX_LEN_40 )
            return new ApiResult(PARAMS_ILLEGAL, "系统唯一ID长度最长40字符");

        if( StringUtils.isBlank( params.getTenantId() ) )
            return new ApiResult(PARAMS_BLANK, "租户唯一ID不能为空");
        if( params.getTenantId().length() > CONSTRAINT_MAX_LEN_64 )
            return new ApiResult(PARAMS_ILLEGAL, "租户唯一ID长度最长64字符");
        return null;
    }

    @Override
    public ApiResult validateOnUpdate(T old, P params) {
        // Update never re-checks system or tenant IDs.
        return null;
    }
}
