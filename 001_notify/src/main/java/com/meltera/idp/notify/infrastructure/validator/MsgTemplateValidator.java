/*
 * Validates message template forms after the tenant checks. Create requires a business ID, name
 * and content with length limits, bounds the optional description and MIME type, and then asks the
 * subclass's mapper whether that business ID already exists. Update rechecks only name, content
 * and description, under partly different limits.
 */
package com.meltera.idp.notify.infrastructure.validator;

import static com.meltera.idp.notify.commons.NotifyCommonConstants.CONSTRAINT_MAX_LEN_255;
import static com.meltera.idp.notify.commons.NotifyCommonConstants.CONSTRAINT_MAX_LEN_40;
import static com.meltera.idp.notify.commons.NotifyCommonConstants.CONSTRAINT_MAX_LEN_64;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_ILLEGAL;
import static com.meltera.idp.notify.commons.NotifyErrorCode.TEMPLATE_EXIST_Y;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateFormDto;
import com.meltera.idp.notify.domain.MsgTemplate;
import com.meltera.idp.notify.infrastructure.mapper.MsgTemplateMapper;

import org.apache.commons.lang.StringUtils;

/**
 * Template rules; subclasses supply the mapper used for the business ID uniqueness check.
 */
public abstract class MsgTemplateValidator<T extends MsgTemplate> extends TenantSupportDomainValidator<T, MsgTemplateFormDto> {

    @Override
    public ApiResult validateOnCreate(MsgTemplateFormDto params) {
        // The system ID and tenant ID checked by the parent are later used for the uniqueness
        // lookup.
        ApiResult result = super.validateOnCreate(params);
        if( null != result ) return result;
        //业务编号：不可为空，唯一
        if( StringUtils.isBlank( params.getBusinessId() ) )
            return new ApiResult(PARAMS_BLANK, "模板业务编号不能为空");
        // The limit is 40 characters, so a 41-character business ID fails.
        if( params.getBusinessId().length() > CONSTRAINT_MAX_LEN_40  )
            return new ApiResult(PARAMS_ILLEGAL, "模板业务编号长度最长40字符");
        if( StringUtils.isBlank(params.getName()) )
            return new ApiResult(PARAMS_BLANK, "模板名称不能为空");
        if( params.getName().length() > CONSTRAINT_MAX_LEN_64 )
            return new ApiResult(PARAMS_ILLEGAL, "模板名称长度最长64字符");
        //模板内容:不为空
        if( StringUtils.isBlank( params.getContent() ) )
            return new ApiResult(PARAMS_BLANK, "模板内容不能为空");
        if( params.getContent().length() > 20480 )
            return new ApiResult(PARAMS_ILLEGAL, "模板内容长度最长20480字符");
        // The description is only null-checked, so a whitespace-only description still counts
        // toward the 255 limit.
        if( null != params.getDescription() && params.getDescription().length() > CONSTRAINT_MAX_LEN_255 )
            return new ApiResult(PARAMS_ILLEGAL, "模板描述信息长度最长255字符");
        // A null MIME type passes; any other value is limited to 255 characters.
        if( null != params.getMimeType() && params.getMimeType().length() > CONSTRAINT_MAX_LEN_255)
            return new ApiResult(PARAMS_ILLEGAL, "模板MIME类型最长255个字符");

        // Uniqueness is checked last, so the mapper is queried only after every field passes;
        // a duplicate within one system and tenant gives 13003.
        MsgTemplateMapper<T> repository = getMsgTemplateMapper();
        T template = repository.findByBusinessId(params.getSystemId(), params.getTenantId(), params.getBusinessId());
        if( null != template )
            return new ApiResult( TEMPLATE_EXIST_Y,"业务编号重复，模板已存在");

        return null;
    }

    @Override
    public ApiResult validateOnUpdate(T old, MsgTemplateFormDto params) {
        ApiResult result = super.validateOnUpdate(old ,params);
        if( null != result ) return result;
        // Update applies its own limits: name up to 255, content up to 20480 as on create; business
        // ID and MIME type are not checked.
        if( StringUtils.isBlank(params.getName()) )
            return new ApiResult(PARAMS_BLANK, "模板名称不能为空");
        if( params.getName().length() > CONSTRAINT_MAX_LEN_255 )
            return new ApiResult(PARAMS_ILLEGAL, "模板名称长度必须小于256字符");

        if( StringUtils.isBlank( params.getContent() ) )
            return new ApiResult(PARAMS_BLANK, "模板内容不能为空");
        if( params.getContent().length() > 20480 )
            return new ApiResult(PARAMS_ILLEGAL, "模板内容长度最长20480字符");

        if( null != params.getDescription() && params.getDescription().length() > CONSTRAINT_MAX_LEN_255 )
            return new ApiResult(PARAMS_ILLEGAL, "模板描述信息长度最长255字符");

        return null;
    }

    /**
     * Called only from validateOnCreate, after every field check has passed.
     */
    public abstract MsgTemplateMapper<T> getMsgTemplateMapper();
}
