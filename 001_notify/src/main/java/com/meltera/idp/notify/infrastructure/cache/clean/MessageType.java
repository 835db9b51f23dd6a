package com.meltera.idp.notify.infrastructure.cache.clean;

/**
 * The message channel a cache clean message is about.
 */
public enum MessageType {
    MSG_TYPE_SMS
}
