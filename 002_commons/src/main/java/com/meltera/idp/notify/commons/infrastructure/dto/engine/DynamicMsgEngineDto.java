/*
 * Message engine data extended with an engine type and its configuration, both kept as plain
 * strings.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.engine;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("消息网关对象")
public class DynamicMsgEngineDto extends MsgEngineDto {

    @ApiModelProperty(value = "网关类型", required = true, example = "263")
    private String engineType;

    /**
     * The configuration stays raw JSON text here; nothing in this class parses or validates it.
     */
    @ApiModelProperty(value = "网关配置", required = true, example = "{}")
    private String engineJsonConfig;


    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getEngineJsonConfig() {
        return engineJsonConfig;
    }

    public void setEngineJsonConfig(String engineJsonConfig) {
        this.engineJsonConfig = engineJsonConfig;
    }
}
