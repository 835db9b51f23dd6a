/*
 * Serves as the base for SMS engine descriptors. Subclasses implement build(), which turns a
 * config string into an SmsMsgSender, and this class fixes the major type to "SMS". It loads the
 * engine's JSON metadata and PNG logo from classpath files named after minorType(). Both loaders
 * log read failures and return a fallback instead of throwing. validate accepts every config
 * unless it is overridden, and ensureParamNotNull gives subclasses a shared blank-value check that
 * throws InvalidConfigException.
 */
package com.meltera.idp.notify.sms.infrastructure;

import com.alibaba.fastjson.JSONReader;
import com.meltera.idp.commons.logger.BizLogger;
import com.meltera.idp.notify.infrastructure.EngineMetadata;
import com.meltera.idp.notify.infrastructure.InvalidConfigException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.util.StreamUtils;

public abstract class SmsMsgEngineMetadata implements EngineMetadata {

    public abstract SmsMsgSender build(String config)
            throws InvalidConfigException;

    /**
     * Final, so every SMS engine reports the same major type whatever its minor type is.
     */
    public final String majorType() {
        return "SMS";
    }

    public String metadata() {
        // Reads metadata/<minorType>.json from the classpath, decoded as UTF-8; the reader closes
        // the stream.
        try (JSONReader reader = new JSONReader(new InputStreamReader(new ClassPathResource("metadata/" + minorType() + ".json").getInputStream(),
                    Charset.forName("UTF-8")))) {
            return reader.readString();
        } catch (IOException e) {
            BizLogger.warn("Read metadata of sms engine for type [{}] failed", minorType(), e);
            // Falls back to an empty JSON object, so a missing or unreadable file still yields
            // parseable metadata rather than an exception.
            return "{}";
        }
    }

    /**
     * Reads the logo metadata/<minorType>.png from the classpath; null when it cannot be read.
     */
    public byte[] logoAsBytes() {
        try (InputStream in = new ClassPathResource("metadata/" + minorType() + ".png").getInputStream()) {
            return StreamUtils.copyToByteArray(in);
        } catch (IOException e) {
            BizLogger.warn("Read logo of sms engine for type [{}] failed", minorType(), e);
            return null;
        }
    }

    /**
     * Accepts any config by default, including null; an overriding subclass rejects a bad config
     * by throwing InvalidConfigException.
     */
    public void validate(String config) throws InvalidConfigException {

    }

    /**
     * Throws for null, empty or whitespace-only values, so "  " fails while "a" passes; the
     * message names the parameter.
     */
    public void ensureParamNotNull(String name, String param)
            throws InvalidConfigException {
        if (StringUtils.isBlank(param)) {
            throw new InvalidConfigException("参数[" + name + "]不能为空");
        }
    }
}
