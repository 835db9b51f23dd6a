/*
 * Template handler for TemplateTIDMsgSendReq requests. Both check hooks only delegate to the base
 * class and add no rules, and subclasses supply the template lookup.
 */
package com.meltera.idp.notify.infrastructure;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateTIDMsgSendReq;
import com.meltera.idp.notify.domain.MsgTemplate;

/**
 * 基于消息模板的TemplateTIDMsgSendReq的处理器
 *
 */
public abstract  class TemplateByTIDHandler<T extends MsgTemplate, R extends TemplateTIDMsgSendReq>
        extends TemplateBasedHandler<T, R> {

    public TemplateByTIDHandler(MsgSenderSelector<T> selector) {
        super(selector);
    }

    @Override
    protected ApiResult checkBeforeFindTemplate(R req){
        return super.checkBeforeFindTemplate(req);
    }

    @Override
    protected ApiResult checkAfterFindTemplate(R req,  T template){
        return super.checkAfterFindTemplate(req, template);
    }
}
