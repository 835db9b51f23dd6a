/*
 * Runs the template-based send flow: check the request, find the template through find, check that
 * the template matches the caller, fill default option IDs, render the UTF-8 content with the
 * receiver's params, then select a sender and pass it the request, rendered text and template. Any
 * step can end the flow by returning an ApiResult. The check hooks, findMsgTemplate and
 * selectSender are protected, so subclasses can replace single steps.
 */
package com.meltera.idp.notify.infrastructure;

import static com.meltera.idp.notify.commons.NotifyCommonConstants.MSG_TEMPLATE_FILED_EXTERNAL_ID_KEY;
import static com.meltera.idp.notify.commons.NotifyCommonConstants.MSG_TEMPLATE_FILED_INTERNATION_ID_KEY;
import static com.meltera.idp.notify.commons.NotifyErrorCode.SEND_MSG_ENGINE_NOT_FIND;
import static com.meltera.idp.notify.commons.NotifyErrorCode.SEND_TEMPLATE_FIND_ERROR;
import static com.meltera.idp.notify.commons.NotifyErrorCode.SEND_TEMPLATE_REND_ERROR;
import static com.meltera.idp.notify.commons.NotifyErrorCode.TEMPLATE_MISMATCH_SYSTEM;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateBasedMsgSendReq;
import com.meltera.idp.notify.domain.MsgTemplate;

import java.nio.charset.Charset;

import org.apache.commons.lang.StringUtils;

/**
 * 基于消息模板的TemplateBasedMsgSendReq的处理器
 *
 */
public abstract class TemplateBasedHandler<T extends MsgTemplate, R extends TemplateBasedMsgSendReq>
        extends MsgSendReqHandlerImpl<R> implements MsgTemplateFinder<T, R> {

    protected MsgTemplateRender render = new MsgTemplateRender();
    protected MsgSenderSelector<T> selector;

    public TemplateBasedHandler(MsgSenderSelector<T> selector) {
        this.selector = selector;
    }

    @Override
    public ApiResult send(R req) {
        ApiResult result = checkBeforeFindTemplate(req);
        if (result != null) {
            return result;
        }

        T template = findMsgTemplate(req);
        if (template == null) {
            return new ApiResult(SEND_TEMPLATE_FIND_ERROR, "模板不存在");
        }

        // This runs only with a non-null template, so overrides may use the template directly.
        result = checkAfterFindTemplate(req, template);
        if (result != null) {
            return result;
        }

        // The external ID option is filled only when it is absent or blank, and a value supplied
        // by the caller wins. The default is the template's external ID, or its business ID if
        // that is blank. getOptions() must return a mutable map, because the request is changed in
        // place, and a non-String value under this key fails the cast.
        if (!req.getOptions().containsKey(MSG_TEMPLATE_FILED_EXTERNAL_ID_KEY) || StringUtils.isBlank((String) req.getOptions().get(MSG_TEMPLATE_FILED_EXTERNAL_ID_KEY))){
            req.getOptions().put(MSG_TEMPLATE_FILED_EXTERNAL_ID_KEY, StringUtils.isNotBlank(template.getExternalId())? template.getExternalId():template.getBusinessId());
        }
        // The internation ID follows the same rule. For example, a blank option, a blank template
        // internation ID and business ID "B1" give "B1".
        if (!req.getOptions().containsKey(MSG_TEMPLATE_FILED_INTERNATION_ID_KEY) || StringUtils.isBlank((String) req.getOptions().get(MSG_TEMPLATE_FILED_INTERNATION_ID_KEY))){
            req.getOptions().put(MSG_TEMPLATE_FILED_INTERNATION_ID_KEY, StringUtils.isNotBlank(template.getInternationId())? template.getInternationId():template.getBusinessId());
        }

        // getReceiver() is dereferenced here, so the request must carry a receiver at this point.
        Object object = render.render(new String(template.getContent(), Charset.forName("UTF-8")), req.getReceiver().getParams());
        String content = null;
        // render reports failure by returning an ApiResult instead of text, and that result is
        // passed back unchanged.
        if (object instanceof ApiResult) {
            return (ApiResult) object;
        } else {
            content = (String) object;
            // Blank output, for example from a template containing only whitespace, counts as a
            // render failure.
            if (StringUtils.isBlank(content)) {
                return new ApiResult(SEND_TEMPLATE_REND_ERROR, "渲染模板失败");
            }
        }

        // The sender is selected only after rendering, so a render error is reported ahead of a
        // missing gateway.
        MsgSender<T> sender = selectSender(req);
        if(sender == null){
            return new ApiResult(SEND_MSG_ENGINE_NOT_FIND,"找不到有效的消息网关");
        }

        return sender.sendMsgByTemplate(req, content, template);
    }


    protected ApiResult checkBeforeFindTemplate(R req){
        return checkSystemIdAndTenantId(req);
    }

    protected ApiResult checkAfterFindTemplate(R req,  T template){
        // A null system ID on the request counts as a mismatch, and the comparison is exact and
        // case-sensitive.
        if (req.getSystemId() == null || !req.getSystemId().equals(template.getSystemId())) {
            return new ApiResult(TEMPLATE_MISMATCH_SYSTEM,"调用方传递的系统ID与模板所属系统ID不一致");
        }
        return null;
    }

    protected T findMsgTemplate(R req) {
        return find(req);
    }

    protected MsgSender<T> selectSender(MsgSendReq req) {
        return selector.select(req);
    }
}
