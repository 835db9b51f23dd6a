/*
 * Shared string and numeric constants for the notify module: configuration keys, boolean and
 * scheme text, SMS template parameter names, the fixed domestic phone prefix and maximum field
 * lengths. All are static finals with no behaviour.
 */
package com.meltera.idp.notify.commons;

public class NotifyCommonConstants {

    /**
     * swagger开关
     */
    public static final String SWAGGER_ENABLE_KEY = "swagger.enable";

    /**
     * 系统启动线程名前缀
     */
    public final static String BOOT_START_THREAD_NAME = "BOOT-START";

    /**
     * Lower-case boolean text, for comparing settings held as strings.
     */
    public static final String TRUE_LOWER_CASE = "true";

    public static final String FALSE_LOWER_CASE = "false";

    public static final String CHARSET_UTF_8 = "UTF-8";

    /**
     * NotifyClientConfig spells out these two scheme names in its own check instead of referring
     * to these constants.
     */
    public static final String URL_SCHEMA_HTTP = "http";

    public static final String URL_SCHEMA_HTTPS = "https";

    /**
     * 短信请求模板参数名
     */
    public static final String MSG_TEMPLATE_FILED_EXTERNAL_ID_KEY = "externalId";
    public static final String MSG_TEMPLATE_FILED_INSTANCE_ID_KEY = "instanceId";
    public static final String MSG_TEMPLATE_FILED_BUSINESS_ID_KEY = "businessId";
    public static final String MSG_TEMPLATE_FILED_FINGER_ID_KEY = "fingerId";
    public static final String MSG_TEMPLATE_FILED_INTERNATION_ID_KEY = "internationId";


    /**
     * 通用模板编码
     */
    public static final String GENERAL_SMS_CODE = "GENERAL_SMS_CODE";

    /**
     * 国内手机固定前缀
     */
    public static final String DEFAULT_CN_PHONE_REGION_PREFIX = "86-";

    public final static int CONSTRAINT_MAX_LEN_40 = 40;
    public final static int CONSTRAINT_MAX_LEN_64 = 64;
    public final static int CONSTRAINT_MAX_LEN_128 = 128;
    public final static int CONSTRAINT_MAX_LEN_255 = 255;

    public final static String OPTION_KEY_OF_SEND_TEST_SMS = "SendSmsForTestEngine";
}
