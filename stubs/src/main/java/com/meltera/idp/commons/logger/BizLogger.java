package com.meltera.idp.commons.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the business logger of the shared commons library, which no registry serves. It
 * writes through SLF4J; a Throwable as the last argument is logged with its stack trace.
 */
public final class BizLogger {

    private static final Logger LOG = LoggerFactory.getLogger("BizLogger");

    private BizLogger() {
    }

    public static void info(String format, Object... args) {
        LOG.info(format, args);
    }

    public static void warn(String format, Object... args) {
        LOG.warn(format, args);
    }

    public static void debug(String format, Object... args) {
        LOG.debug(format, args);
    }

    public static void error(String format, Object... args) {
        LOG.error(format, args);
    }

    public static boolean isDebugEnabled() {
        return LOG.isDebugEnabled();
    }
}
