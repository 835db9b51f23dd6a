package com.meltera.idp.notify.commons.infrastructure.dto.engine;

/**
 * The logo of an engine type, as Base64.
 */
public class DynamicMsgEngineLogoFormDto {

    private String base64FileData;

    public String getBase64FileData() {
        return base64FileData;
    }

    public void setBase64FileData(String base64FileData) {
        this.base64FileData = base64FileData;
    }
}
