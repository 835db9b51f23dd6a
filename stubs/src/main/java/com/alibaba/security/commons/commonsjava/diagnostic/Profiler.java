package com.alibaba.security.commons.commonsjava.diagnostic;

import java.util.ArrayDeque;
import java.util.Deque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the diagnostic profiler, which no registry serves. Each thread keeps a stack of
 * entered sections; release() closes the newest one and logs its elapsed time at debug level.
 */
public final class Profiler {

    private static final Logger LOG = LoggerFactory.getLogger(Profiler.class);

    private static final ThreadLocal<Deque<Object[]>> SECTIONS = ThreadLocal.withInitial(ArrayDeque::new);

    private Profiler() {
    }

    public static void enter(String message) {
        SECTIONS.get().push(new Object[]{message, System.nanoTime()});
    }

    public static void release() {
        Deque<Object[]> sections = SECTIONS.get();
        Object[] section = sections.poll();
        if (section != null) {
            LOG.debug("[{}] took {} ms", section[0], (System.nanoTime() - (Long) section[1]) / 1_000_000);
        }
        if (sections.isEmpty()) {
            SECTIONS.remove();
        }
    }
}
