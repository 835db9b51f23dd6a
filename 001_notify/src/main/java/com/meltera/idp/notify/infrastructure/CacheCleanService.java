package com.meltera.idp.notify.infrastructure;

import com.meltera.idp.notify.infrastructure.cache.clean.TagsEnum;
import com.meltera.idp.notify.infrastructure.cache.clean.TopicEnum;

/**
 * 缓存清理发送消息接口
 */
public interface CacheCleanService {
    /**
     * 清理缓存
     *
     * @param topic
     * @param tag
     * @param content
     */
    void sendMessage(TopicEnum topic, TagsEnum tag, String content);
}
