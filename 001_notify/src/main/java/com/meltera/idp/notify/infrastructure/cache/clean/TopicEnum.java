package com.meltera.idp.notify.infrastructure.cache.clean;

/**
 * Topics of cache clean messages.
 */
public enum TopicEnum {
    MQ_TOPIC_CACHE_REFRESH
}
