package com.meltera.idp.notify.infrastructure.cache.clean;

/**
 * Tags of cache clean messages: what kind of cached object to drop.
 */
public enum TagsEnum {
    TAG_MSG_SENDER
}
