/*
 * Deprecated list of preset SMS gateways, each carrying a human-readable label.
 */
package com.meltera.idp.notify.commons.infrastructure.dto.engine;

/**
 * 预设的短信接口
 *
 */
@Deprecated
public enum SMSType {

    SMS_253("253云通讯平台"),
    SMS_253_NEW("253云通讯平台(新)"),
    SMS_UNICOM("中国联通"),
    SMS_CMCC("中国移动"),
    SMS_ALIYUN_STANDARD("阿里云短信平台"),
    SMS_YH("易和短信平台"),
    SMS_SZZZ("郑州政务短信平台"),
    SMS_AXJ("安信捷短信平台");

    /**
     * Display name set once per constant and returned unchanged by getLabel.
     */
    private String label;

    SMSType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }


}
