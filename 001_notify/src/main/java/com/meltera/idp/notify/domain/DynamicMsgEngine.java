/*
 * Mapped superclass that adds a gateway type and its JSON configuration, stored as a byte array,
 * to MsgEngine. Entity subclasses inherit both columns, and neither column may be null.
 */
package com.meltera.idp.notify.domain;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * 消息通道配置<br>
 *
 */
@MappedSuperclass
public abstract class DynamicMsgEngine extends MsgEngine {
    //具体的网关类型
    @Column(name = "engine_type", length = 40, nullable = false)
    private String engineType;

    //通道配置的json字符串
    @Column(name = "engine_json_config", length = 20480, nullable = false)
    private byte[] engineJsonConfig;

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes made by a caller also change
     * this entity's field.
     */
    public byte[] getEngineJsonConfig() {
        return engineJsonConfig;
    }

    public void setEngineJsonConfig(byte[] engineJsonConfig) {
        this.engineJsonConfig = engineJsonConfig;
    }
}
