/*
 * Sends SMS through one configured 253 gateway. Both send paths call send, which posts the
 * credentials, the message and the comma-joined phones as one JSON body and maps the reply to an
 * ApiResult. Each path then passes that result to saveRecords, so a record is written whether the
 * send succeeded, was refused or failed on the network.
 */
package com.meltera.idp.notify.sms.infrastructure;

import static com.meltera.idp.notify.commons.NotifyErrorCode.SEND_UNKNOWN_ERROR;
import static com.meltera.idp.notify.commons.NotifyErrorCode.SUCCESS;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltera.idp.notify.commons.http.HttpJSONRequestCallback;
import com.meltera.idp.notify.commons.http.RestClientExceptionHandler;
import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.RContentBasedMsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateBasedMsgSendReq;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.util.StreamUtils;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Sends through the 253 platform: one JSON POST to the configured url for all the phones of a
 * request. The reply's code "0" is success; any other code is refused, with the reply's errorMsg.
 */
public class Sms253MsgSender extends SmsMsgSender {

    /**
     * Each sender owns its own RestTemplate; the reply is read as raw UTF-8 text inside send
     * rather than through message converters.
     */
    private final RestTemplate template = new RestTemplate();

    private final String url;

    private final String account;

    private final String password;

    public Sms253MsgSender(String url, String account, String password) {
        this.url = url;
        this.account = account;
        this.password = password;
    }

    @Override
    public ApiResult sendMsgByTemplate(TemplateBasedMsgSendReq req, String content, SmsMsgTemplate template) {
        // The already rendered content is what gets sent; the template only supplies the subject
        // and mime type kept in the record.
        ApiResult result = send(req.getReceiver().getRecipients(), content);
        saveRecords(req, template, template.getSubject(), content, template.getMimeType(), result);
        return result;
    }

    @Override
    public ApiResult sendMsgByRContent(RContentBasedMsgSendReq req) {
        ApiResult result = send(req.getReceiver().getRecipients(), req.getContent());
        // There is no template on this path, so the record gets null plus the request's own
        // subject and mime type.
        saveRecords(req, null, req.getSubject(), req.getContent(), req.getMimeType(), result);
        return result;
    }

    private ApiResult send(String[] phones, String msg) {
        // A LinkedHashMap keeps account, password, msg and phone in that order in the serialized
        // body.
        Map<String, String> body = new LinkedHashMap<>();
        body.put("account", account);
        body.put("password", password);
        body.put("msg", msg);
        // Recipients such as {"a","b"} become the single field "a,b", so one POST covers every
        // phone of the request.
        body.put("phone", String.join(",", phones));
        try {
            String reply = template.execute(url, HttpMethod.POST, new HttpJSONRequestCallback(JSON.toJSONString(body)),
                    response -> StreamUtils.copyToString(response.getBody(), StandardCharsets.UTF_8));
            JSONObject json = JSON.parseObject(reply);
            // Only the string "0" counts as success; a reply with no code fails this check and is
            // reported as a refusal showing [null].
            if ("0".equals(json.getString("code"))) {
                // On success the gateway's msgId becomes the result data.
                return new ApiResult(SUCCESS, "发送成功", json.getString("msgId"));
            }
            return new ApiResult(SEND_UNKNOWN_ERROR, "短信网关拒绝发送[" + json.getString("code") + "]:" + json.getString("errorMsg"));
        } catch (RestClientException e) {
            // Only RestClientException is caught. Transport and HTTP status failures become
            // results through the handler, while any other exception leaves the sender before
            // saveRecords runs.
            return new RestClientExceptionHandler().handle(e, "调用253短信网关失败");
        }
    }
}
