/*
 * Static-only holder of one SLF4J logger for plug-in loading; the private constructor blocks
 * instances.
 */
package com.meltera.idp.notify.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logger of the loading of message engine plug-ins.
 */
public final class NotifyPluginLoaderLogger {

    private static final Logger LOG = LoggerFactory.getLogger(NotifyPluginLoaderLogger.class);

    private NotifyPluginLoaderLogger() {
    }

    /**
     * Logs at warn level together with the throwable's stack trace.
     */
    public static void warn(String message, Throwable t) {
        LOG.warn(message, t);
    }
}
