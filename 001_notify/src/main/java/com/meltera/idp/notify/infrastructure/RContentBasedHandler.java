/*
 * Handles requests that carry their content directly. It checks the system and tenant IDs, asks
 * the selector for a sender, and passes the request to that sender without a template. A null
 * sender yields an engine-not-found result.
 */
package com.meltera.idp.notify.infrastructure;

import static com.meltera.idp.notify.commons.NotifyErrorCode.SEND_MSG_ENGINE_NOT_FIND;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.RContentBasedMsgSendReq;

/**
 * RContentBasedMsgSendReq的处理器实现<br>
 *
 */
public class RContentBasedHandler<T extends RContentBasedMsgSendReq> extends MsgSendReqHandlerImpl<T> {

    protected MsgSenderSelector selector;

    public RContentBasedHandler(MsgSenderSelector selector) {
        this.selector = selector;
    }

    @Override
    public ApiResult send(T req) {
        ApiResult result = check(req);
        if (result != null) {
            return result;
        }

        MsgSender sender = selector.select(req);
        if(sender == null){
            return new ApiResult(SEND_MSG_ENGINE_NOT_FIND,"找不到有效的消息网关");
        }

        return sender.sendMsgByRContent(req);
    }

    /**
     * Subclasses may override this to add rules; here only the system and tenant IDs are checked.
     */
    public ApiResult check(T req){
        ApiResult result = checkSystemIdAndTenantId(req);
        if (result != null) {
            return result;
        }
        return null;
    }
}
