package com.meltera.idp.notify.commons.infrastructure.dto.msg;

/**
 * Send request whose content comes from a stored template rendered with the receiver's params.
 */
public abstract class TemplateBasedMsgSendReq extends MsgSendReq {
}
