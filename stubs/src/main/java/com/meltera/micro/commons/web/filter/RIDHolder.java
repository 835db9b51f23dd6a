package com.meltera.micro.commons.web.filter;

import java.util.UUID;

/**
 * Stand-in for the request id holder of the web filter library, which no registry serves. Each
 * thread gets its own id the first time it asks, used to tie log lines to one request.
 */
public final class RIDHolder {

    private static final ThreadLocal<String> ID = ThreadLocal.withInitial(() -> UUID.randomUUID().toString().replace("-", ""));

    private RIDHolder() {
    }

    /**
     * @return the current thread's request id
     */
    public static String id() {
        return ID.get();
    }
}
