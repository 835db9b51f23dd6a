package com.meltera.idp.notify.infrastructure.cache.clean;

/**
 * Body of a cache clean message: the channel, system and tenant whose cached senders are stale.
 */
public class MessageBody {

    private final MessageType messageType;

    private final String systemId;

    private final String tenantId;

    public MessageBody(MessageType messageType, String systemId, String tenantId) {
        this.messageType = messageType;
        this.systemId = systemId;
        this.tenantId = tenantId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getTenantId() {
        return tenantId;
    }
}
