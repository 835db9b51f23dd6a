/*
 * Connects the SMS template mapper to the generic MsgTemplateValidator. Create and update
 * validation simply delegate to the parent's checks. getMsgTemplateMapper exposes the
 * SmsMsgTemplateMapper given to the constructor, typed as MsgTemplateMapper<SmsMsgTemplate>, so
 * the generic validator is tied to SMS templates.
 */
package com.meltera.idp.notify.sms.infrastructure;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateFormDto;
import com.meltera.idp.notify.infrastructure.mapper.MsgTemplateMapper;
import com.meltera.idp.notify.infrastructure.validator.MsgTemplateValidator;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgTemplateMapper;

import org.springframework.stereotype.Component;

@Component
public class SmsMsgTemplateValidator extends MsgTemplateValidator<SmsMsgTemplate> {


    private SmsMsgTemplateMapper mapper;

    public SmsMsgTemplateValidator(SmsMsgTemplateMapper mapper) {
        this.mapper = mapper;
    }


    @Override
    public ApiResult validateOnCreate(MsgTemplateFormDto params) {
        return super.validateOnCreate(params);
    }

    @Override
    public ApiResult validateOnUpdate(SmsMsgTemplate old, MsgTemplateFormDto params) {
        return super.validateOnUpdate(old, params);
    }

    /**
     * Returns the constructor's mapper; the return compiles only because SmsMsgTemplateMapper is a
     * MsgTemplateMapper<SmsMsgTemplate>.
     */
    public MsgTemplateMapper<SmsMsgTemplate> getMsgTemplateMapper() {
        return mapper;
    }


}
