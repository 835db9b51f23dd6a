/*
 * Checks that the local cache clean service forwards each message to all its delegates in list
 * order, keeps going after a delegate throws, and does nothing when there are none.
 */
package com.meltera.idp.notify.service.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatCode;

import com.meltera.idp.notify.infrastructure.CacheCleanService;
import com.meltera.idp.notify.infrastructure.cache.clean.TagsEnum;
import com.meltera.idp.notify.infrastructure.cache.clean.TopicEnum;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LocalCacheCleanServiceImplTest {

    private static final TopicEnum TOPIC = TopicEnum.MQ_TOPIC_CACHE_REFRESH;
    private static final TagsEnum TAG = TagsEnum.TAG_MSG_SENDER;

    @Test
    void callsEveryDelegateInOrderDespiteFailures() {
        List<Object> calls = new ArrayList<>();
        CacheCleanService a = (topic, tag, msg) -> calls.add(List.of("a", topic, tag, msg));
        // Throws on every call, yet b after it must still be called.
        CacheCleanService failing = (topic, tag, msg) -> { throw new IllegalStateException(); };
        CacheCleanService b = (topic, tag, msg) -> calls.add(List.of("b", topic, tag, msg));

        new LocalCacheCleanServiceImpl(List.of(a, failing, b)).sendMessage(TOPIC, TAG, "m");

        // The failing delegate records nothing, so a and b alone, each with the same topic, tag
        // and message, show both the order and the continuation.
        assertThat(calls).containsExactly(List.of("a", TOPIC, TAG, "m"), List.of("b", TOPIC, TAG, "m"));
    }

    @Test
    void noDelegatesIsANoOp() {
        assertThatCode(() -> {
            // Both a null list and an empty list must be accepted without error.
            new LocalCacheCleanServiceImpl(null).sendMessage(TOPIC, TAG, "m");
            new LocalCacheCleanServiceImpl(List.of()).sendMessage(TOPIC, TAG, "m");
        }).doesNotThrowAnyException();
    }
}
