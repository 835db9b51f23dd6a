/*
 * Adds engine name and description checks that run after the tenant checks inherited from the
 * parent, on both create and update; a null result means every check passed, otherwise the first
 * failing check's ApiResult is returned.
 */
package com.meltera.idp.notify.infrastructure.validator;

import static com.meltera.idp.notify.commons.NotifyCommonConstants.CONSTRAINT_MAX_LEN_255;
import static com.meltera.idp.notify.commons.NotifyCommonConstants.CONSTRAINT_MAX_LEN_64;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_ILLEGAL;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.engine.MsgEngineFormDto;
import com.meltera.idp.notify.domain.MsgEngine;

import org.apache.commons.lang.StringUtils;

public class MsgEngineValidator<T extends MsgEngine, P extends MsgEngineFormDto> extends TenantSupportDomainValidator<T, P> {

    @Override
    public ApiResult validateOnCreate(P params) {
        ApiResult result = super.validateOnCreate(params);
        if( null != result ) return result;

        return doValidate(params);
    }

    @Override
    public ApiResult validateOnUpdate(T old, P params) {
        ApiResult result = super.validateOnUpdate(old ,params);
        if( null != result ) return result;

        return  doValidate(params);
    }

    /**
     * A name is required and may be at most 64 characters, so 65 fails. A description is optional,
     * and a blank one is never length-checked, so 300 spaces pass.
     */
    private ApiResult doValidate( P params )
    {
        if( StringUtils.isBlank(params.getName() ) )
            return new ApiResult(PARAMS_BLANK, "网关名称不能为空");
        if( params.getName().length() > CONSTRAINT_MAX_LEN_64 )
            return new ApiResult(PARAMS_ILLEGAL, "网关名称最长64字符");
        if( StringUtils.isNotBlank( params.getDescription() ) &&  params.getDescription().length() > CONSTRAINT_MAX_LEN_255 )
            return new ApiResult(PARAMS_ILLEGAL, "网关描述信息最长255字符");
        return null;
    }
}
