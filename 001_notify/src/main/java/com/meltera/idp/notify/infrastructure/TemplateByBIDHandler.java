/*
 * Template handler for requests that name a business ID. It requires a non-blank business ID
 * before lookup, and after lookup it requires the template's business ID to equal it before the
 * base system ID check runs. Subclasses supply the template lookup.
 */
package com.meltera.idp.notify.infrastructure;

import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;
import static com.meltera.idp.notify.commons.NotifyErrorCode.TEMPLATE_MISMATCH_SYSTEM;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateBIDMsgSendReq;
import com.meltera.idp.notify.domain.MsgTemplate;

import org.apache.commons.lang.StringUtils;

/**
 * 基于消息模板的TemplateBIDMsgSendReq的处理器
 *
 */
public abstract  class TemplateByBIDHandler<T extends MsgTemplate, R extends TemplateBIDMsgSendReq>
        extends TemplateBasedHandler<T, R> {

    public TemplateByBIDHandler(MsgSenderSelector<T> selector) {
        super(selector);
    }

    @Override
    protected ApiResult checkBeforeFindTemplate(R req){
        // The base system and tenant checks run first, so their errors take precedence over a
        // blank business ID.
        ApiResult rst = super.checkBeforeFindTemplate(req);
        if (rst != null) {
            return rst;
        }
        if (StringUtils.isBlank(req.getBusinessId())) {
            return new ApiResult(PARAMS_BLANK, "业务ID不能为空");
        }
        return null;
    }

    @Override
    protected ApiResult checkAfterFindTemplate(R req,  T template){
        // A template with no business ID always fails here, and this mismatch is reported with the
        // TEMPLATE_MISMATCH_SYSTEM code.
        if (template.getBusinessId() == null || !template.getBusinessId().equals(req.getBusinessId())) {
            return new ApiResult(TEMPLATE_MISMATCH_SYSTEM,"调用方传递的业务ID与模板的业务ID不一致");
        }
        // This is reached only when the business IDs match exactly.
        return super.checkAfterFindTemplate(req, template);
    }
}
