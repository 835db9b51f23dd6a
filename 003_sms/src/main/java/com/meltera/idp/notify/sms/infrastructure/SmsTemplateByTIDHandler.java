/*
 * Serves SMS sends that pick a template by template ID, extending TemplateByTIDHandler with the
 * sender selector. checkBeforeFindTemplate runs the parent's checks first, then the shared SMS
 * receiver and phone-number validation, returning the first error or null. find fetches the
 * template from SmsMsgTemplateMapper by its ID alone.
 */
package com.meltera.idp.notify.sms.infrastructure;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateTIDMsgSendReq;
import com.meltera.idp.notify.infrastructure.MsgSenderSelector;
import com.meltera.idp.notify.infrastructure.TemplateByTIDHandler;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgTemplateMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsTemplateByTIDHandler extends TemplateByTIDHandler<SmsMsgTemplate, TemplateTIDMsgSendReq> {


    /**
     * Field-injected after the constructor runs, so it is not available during construction.
     */
    @Autowired
    private SmsMsgSendReqValidator validator;


    private SmsMsgTemplateMapper templateMapper;

    public SmsTemplateByTIDHandler(SmsMsgTemplateMapper templateMapper, MsgSenderSelector<SmsMsgTemplate> msgSenderSelector) {
        super(msgSenderSelector);
        this.templateMapper = templateMapper;
    }


    @Override
    protected ApiResult checkBeforeFindTemplate(TemplateTIDMsgSendReq req) {
        ApiResult ar = super.checkBeforeFindTemplate(req);
        if (ar != null) {
            return ar;
        }

        // Returns null only when the receiver and every recipient pass; otherwise it returns the
        // first error found.
        return validator.validate(req, this);
    }

    @Override
    public SmsMsgTemplate find(TemplateTIDMsgSendReq req) {
        // Looks up by template ID alone, without the request's system or tenant IDs, and returns
        // whatever the mapper gives, null included.
        return templateMapper.findByTemplateId(req.getTemplateId());
    }
}
