/*
 * Contract for a handler that takes one kind of send request and returns an ApiResult.
 */
package com.meltera.idp.notify.infrastructure;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgSendReq;

/**
 * MsgSendReq的处理器<br>
 *
 */
public interface MsgSendReqHandler<R extends MsgSendReq> {

    ApiResult send(R req);
}
