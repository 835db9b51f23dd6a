package com.meltera.idp.notify.infrastructure;

import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgSendReq;
import com.meltera.idp.notify.domain.MsgTemplate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the sender chosen for each system and tenant; subclasses build it on a miss.
 */
public abstract class MsgSenderSelectorImpl<T extends MsgTemplate> implements MsgSenderSelector<T> {

    //key:systemId, value:(key:tenantId, value:sender)
    private final Map<String, Map<String, MsgSender<T>>> senders = new ConcurrentHashMap<>();

    @Override
    public MsgSender<T> select(MsgSendReq req) {
        Map<String, MsgSender<T>> tenants = senders.computeIfAbsent(req.getSystemId(), k -> new ConcurrentHashMap<>());
        MsgSender<T> sender = tenants.get(req.getTenantId());
        if (sender == null) {
            sender = getSender(req);
            if (sender != null) {
                sender.initialize();
                tenants.put(req.getTenantId(), sender);
            }
        }
        return sender;
    }

    /**
     * Drops the senders kept for the whole system, not only for this tenant: another tenant of the
     * system may have fallen back to this tenant's engine and send switch.
     */
    @Override
    public void clearCache(String systemId, String tenantId) {
        Map<String, MsgSender<T>> tenants = senders.remove(systemId);
        if (tenants != null) {
            tenants.values().forEach(MsgSender::destroy);
        }
    }

    /**
     * Builds the sender for the request, or null when it may not or cannot be sent.
     */
    protected abstract MsgSender<T> getSender(MsgSendReq req);
}
