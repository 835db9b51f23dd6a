/*
 * Checked exception whose message explains why a configuration was rejected.
 */
package com.meltera.idp.notify.infrastructure;

/**
 * 非法配置异常
 *
 */
public class InvalidConfigException extends Exception {
    public InvalidConfigException(String message) {
        super(message);
    }
}
