package com.meltera.idp.notify.infrastructure;

import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgSendReq;
import com.meltera.idp.notify.domain.DynamicMsgEngine;
import com.meltera.idp.notify.domain.MsgTemplate;

/**
 * 消息发送选择器。
 * 根据消息发送请求选择消息发送器
 *
 */
public interface MsgSenderSelector<T extends MsgTemplate> {

    MsgSender<T> select(MsgSendReq req);

    /**
     * Builds a sender from the engine's stored config, or null when it cannot be built.
     */
    MsgSender<T> initialize(DynamicMsgEngine engine);

    /**
     * Drops the senders kept for the system and tenant, after their engine or send switch changed.
     */
    void clearCache(String systemId, String tenantId);
}
