/*
 * Serves SMS sends that pick a template by business ID, extending TemplateByBIDHandler with the
 * sender selector. checkBeforeFindTemplate runs the parent's checks first, then the shared SMS
 * receiver and phone-number validation, returning the first error or null. find looks up the
 * template through SmsMsgTemplateMapper by system ID, tenant ID and business ID.
 */
package com.meltera.idp.notify.sms.infrastructure;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateBIDMsgSendReq;
import com.meltera.idp.notify.infrastructure.MsgSenderSelector;
import com.meltera.idp.notify.infrastructure.TemplateByBIDHandler;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgTemplateMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsTemplateByBIDHandler extends TemplateByBIDHandler<SmsMsgTemplate, TemplateBIDMsgSendReq> {


    /**
     * Field-injected after the constructor runs, so it cannot be used during construction.
     */
    @Autowired
    private SmsMsgSendReqValidator validator;


    private SmsMsgTemplateMapper templateMapper;

    public SmsTemplateByBIDHandler(SmsMsgTemplateMapper templateMapper, MsgSenderSelector<SmsMsgTemplate> msgSenderSelector) {
        super(msgSenderSelector);
        this.templateMapper = templateMapper;
    }


    @Override
    protected ApiResult checkBeforeFindTemplate(TemplateBIDMsgSendReq req) {
        ApiResult ar = super.checkBeforeFindTemplate(req);
        if (ar != null) {
            return ar;
        }

        // Returns null only when the receiver and every recipient pass; otherwise it returns the
        // first error found.
        return validator.validate(req, this);
    }

    @Override
    public SmsMsgTemplate find(TemplateBIDMsgSendReq req) {
        // Passes the request's system and tenant IDs along with the business ID, unlike the
        // template-ID handler, which looks up by ID alone.
        return templateMapper.findByBusinessId(req.getSystemId(), req.getTenantId(),  req.getBusinessId());
    }
}
