package com.meltera.idp.notify.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.lang.StringUtils;

/**
 * Hides the secret fields of a gateway's JSON config from readers, and keeps their stored values
 * when a form sends the mask back unchanged.
 */
public class JsonFiledSecurityUtils {

    public static final String MASK = "******";

    /**
     * @return the config with every non-blank encrypt field replaced by the mask
     */
    public static String viewEncryptField(String json, String[] encryptFields) {
        JSONObject config = JSON.parseObject(json, Feature.OrderedField);
        for (String field : encryptFields) {
            if (StringUtils.isNotBlank(config.getString(field))) {
                config.put(field, MASK);
            }
        }
        return config.toJSONString();
    }

    /**
     * @param base64Config the form's config, Base64 of UTF-8 JSON
     * @param storedJson   the stored config, null for a new engine
     * @return the config to store, as UTF-8 bytes: an encrypt field still holding the mask keeps
     * the stored value
     */
    public static byte[] getEncryptFieldsJsonConfigStrBytes(String[] encryptFields, String base64Config, String storedJson) {
        JSONObject config = JSON.parseObject(new String(Base64.getDecoder().decode(base64Config), StandardCharsets.UTF_8), Feature.OrderedField);
        if (storedJson != null) {
            JSONObject stored = JSON.parseObject(storedJson);
            for (String field : encryptFields) {
                if (MASK.equals(config.getString(field))) {
                    config.put(field, stored.get(field));
                }
            }
        }
        return config.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
