/*
 * Extends the engine checks for engines whose type is looked up in an EngineManager. The engine
 * type must name registered metadata, and that metadata validates the Base64-encoded JSON
 * configuration. On create, a second engine for the same system and tenant is also rejected.
 */
package com.meltera.idp.notify.infrastructure.validator;

import static com.meltera.idp.notify.commons.NotifyErrorCode.ENGINE_EXIST_Y;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_ILLEGAL;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.engine.DynamicMsgEngineFormDto;
import com.meltera.idp.notify.domain.DynamicMsgEngine;
import com.meltera.idp.notify.infrastructure.EngineManager;
import com.meltera.idp.notify.infrastructure.EngineMetadata;
import com.meltera.idp.notify.infrastructure.mapper.MsgEngineMapper;

import java.util.Base64;

import org.apache.commons.lang.StringUtils;

public class MsgEngineValidatorDynamicImpl<T extends DynamicMsgEngine, P extends DynamicMsgEngineFormDto> extends MsgEngineValidator<T, P> {

    protected EngineManager manager;
    protected MsgEngineMapper<T> repository;

    public MsgEngineValidatorDynamicImpl(EngineManager manager, MsgEngineMapper<T> repository) {
        this.manager = manager;
        this.repository = repository;
    }

    @Override
    public ApiResult validateOnCreate(P params) {
        ApiResult result = super.validateOnCreate(params);
        if (null != result) return result;
        // This calls the private doValidate of this class; the parent's own name and description
        // checks already ran inside super.validateOnCreate.
        result = doValidate(params);
        if (null != result) return result;
        //判断是否存在
        if (null != repository) {
            // Only one engine is allowed per system ID and tenant ID pair, whatever its type.
            T engine = repository.findBySystemIdAndTenantId(params.getSystemId(), params.getTenantId());
            if (null != engine)
                return new ApiResult(ENGINE_EXIST_Y, "网关已经存在，请勿重复配置");
        }

        return null;
    }

    @Override
    public ApiResult validateOnUpdate(T old, P params) {
        ApiResult result = super.validateOnUpdate(old, params);
        if (null != result) return result;


        // Update repeats the type and configuration checks but never looks for duplicates.
        return doValidate(params);
    }

    private ApiResult doValidate(P params) {
        if (StringUtils.isBlank(params.getEngineType()))
            return new ApiResult(PARAMS_BLANK, "消息网关类型不能为空");
        // A missing manager gives the same unsupported-type message as an unknown type.
        if (null == manager)
            return new ApiResult(PARAMS_ILLEGAL, "不支持的消息网关类型");

        EngineMetadata engineMetadata = manager.get(params.getEngineType());
        if (null == engineMetadata) {
            return new ApiResult(PARAMS_ILLEGAL, "不支持的消息网关类型");
        }
        try {
            // The configuration is Base64-decoded and read as UTF-8 before the metadata validates
            // it. Any throwable from decoding or validation becomes PARAMS_ILLEGAL carrying that
            // throwable's message.
            engineMetadata.validate(new String(Base64.getDecoder().decode(params.getEngineJsonConfig()), "UTF-8"));
        } catch (Throwable e) {
            return new ApiResult(PARAMS_ILLEGAL, e.getMessage());
        }
        return null;
    }
}
