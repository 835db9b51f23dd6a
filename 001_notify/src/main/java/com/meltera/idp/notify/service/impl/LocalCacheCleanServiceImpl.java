/*
 * Fans one cache-clean message out to every CacheCleanService bean qualified with @CacheClean,
 * calling them one after another in list order. Being @Primary, it is the bean Spring picks when a
 * single CacheCleanService is requested without a qualifier.
 */
package com.meltera.idp.notify.service.impl;

import com.meltera.idp.notify.infrastructure.CacheClean;
import com.meltera.idp.notify.infrastructure.CacheCleanService;
import com.meltera.idp.notify.infrastructure.cache.clean.TagsEnum;
import com.meltera.idp.notify.infrastructure.cache.clean.TopicEnum;
import com.meltera.micro.commons.web.filter.RIDHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * 将缓存清理消息分发给所有标注了 @CacheClean 的实现。
 */
@Primary
@Service
public class LocalCacheCleanServiceImpl implements CacheCleanService {
    private static Logger LOG = LoggerFactory.getLogger(LocalCacheCleanServiceImpl.class);
    private final List<CacheCleanService> cacheCleanServices;

    /**
     * With required=false the list may arrive null or empty; the constructor only logs that case,
     * so sendMessage has to check it again.
     */
    public LocalCacheCleanServiceImpl(@CacheClean @Autowired(required = false) List<CacheCleanService> cacheCleanServices) {
        this.cacheCleanServices = cacheCleanServices;

        if (this.cacheCleanServices == null || this.cacheCleanServices.size() == 0) {
            LOG.warn("[{}] No cache clean service was found", RIDHolder.id());
        }
    }

    @Override
    public void sendMessage(TopicEnum topicEnum, TagsEnum tagsEnum, String message) {
        if (cacheCleanServices == null || cacheCleanServices.size() <= 0) {
            LOG.info("[{}] No cache clean service was found, skip sending message", RIDHolder.id());
            return;
        }
        // Each delegate gets its own try block, so one failing delegate is logged and the rest
        // still run; the caller never sees an exception.
        for (CacheCleanService cacheCleanService : cacheCleanServices) {
            try {
                cacheCleanService.sendMessage(topicEnum, tagsEnum, message);
            } catch (Throwable e) {
                LOG.warn("[{}] - Send cache clean message failed. instance class[{}]", RIDHolder.id(), cacheCleanService.getClass(), e);
            }
        }
    }


}
