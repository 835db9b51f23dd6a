/*
 * Describes the SMS_253 engine type. validate requires url, account and password in the config
 * JSON, and encryptFields names password as the field to encrypt. build runs validate first and
 * then creates an Sms253MsgSender from those three values, so a sender is only built from a config
 * that passed the checks.
 */
package com.meltera.idp.notify.sms.infrastructure;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltera.idp.notify.infrastructure.InvalidConfigException;

import org.apache.commons.lang.StringUtils;

/**
 * The 253 cloud SMS platform. Its config JSON holds url, account and password.
 */
@SMS
public class Sms253MsgEngineMetadata extends SmsMsgEngineMetadata {

    @Override
    public String minorType() {
        return "SMS_253";
    }

    @Override
    public void validate(String config) throws InvalidConfigException {
        // A blank config is read as {} so that the field checks, not the JSON parser, report what
        // is missing.
        JSONObject json = JSON.parseObject(StringUtils.defaultIfBlank(config, "{}"));
        ensureParamNotNull("url", json.getString("url"));
        ensureParamNotNull("account", json.getString("account"));
        ensureParamNotNull("password", json.getString("password"));
    }

    @Override
    public String[] encryptFields() {
        return new String[]{"password"};
    }

    @Override
    public SmsMsgSender build(String config) throws InvalidConfigException {
        validate(config);
        // The config is parsed a second time because validate keeps its JSONObject local.
        JSONObject json = JSON.parseObject(config);
        return new Sms253MsgSender(json.getString("url"), json.getString("account"), json.getString("password"));
    }
}
