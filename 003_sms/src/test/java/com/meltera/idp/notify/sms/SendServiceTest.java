/*
 * Drives the SMS send path end to end: engines created through the engine service point at a local
 * HTTP gateway, templates come from the template service, and sms.send renders the text, posts it
 * to the gateway and stores one record per recipient. The gateway keeps the requests it accepted,
 * which the tests read back to check the phone list and the rendered text. A send picks its
 * template by business id or by template id, or carries its own content, and its engine can come
 * from a default tenant named in the request. Send switches and engine freezing are checked on the
 * very next send.
 */
package com.meltera.idp.notify.sms;

import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.DtoCollection;
import com.meltera.idp.notify.commons.infrastructure.dto.engine.DynamicMsgEngineDto;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgReceiver;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordDto;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordSearchDto;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.RContentBasedMsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.SendMsgConfigDto;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateBIDMsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateTIDMsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateDto;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateFormDto;
import com.meltera.idp.notify.sms.infrastructure.dto.engine.SmsMsgEngineFormDto;
import com.meltera.idp.notify.sms.service.impl.LocalNotifySmsEngineService;
import com.meltera.idp.notify.sms.service.impl.LocalNotifySmsSendConfigService;
import com.meltera.idp.notify.sms.service.impl.LocalNotifySmsService;
import com.meltera.idp.notify.sms.service.impl.LocalNotifySmsTemplateService;
import com.meltera.stubs.sms253.Sms253Gateway;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SendServiceTest extends SmsContextTest {

    /**
     * Shared by every test in the class: started once before them and stopped after them,
     * expecting account acc with password secret; an engine with another password is refused, as
     * refusalsAndErrors shows.
     */
    private static Sms253Gateway gateway;

    @Autowired
    private LocalNotifySmsService sms;

    @Autowired
    private LocalNotifySmsTemplateService templates;

    @Autowired
    private LocalNotifySmsEngineService engines;

    @Autowired
    private LocalNotifySmsSendConfigService sendConfig;

    @BeforeAll
    static void startGateway() throws Exception {
        // Port 0 leaves the choice of port to the gateway; createEngine reads the actual one back
        // through port().
        gateway = Sms253Gateway.start(0, "acc", "secret");
    }

    @AfterAll
    static void stopGateway() {
        gateway.stop();
    }

    private long createEngine(String tenantId, String password) {
        SmsMsgEngineFormDto form = new SmsMsgEngineFormDto();
        form.setSystemId(systemId);
        form.setTenantId(tenantId);
        form.setName("253");
        form.setEnabled(true);
        form.setEngineType("SMS_253");
        // The engine config is JSON naming the gateway's send URL and the credentials; the form
        // takes it Base64-encoded over its UTF-8 bytes.
        String config = "{\"url\":\"http://127.0.0.1:" + gateway.port() + "/msg/send/json\",\"account\":\"acc\",\"password\":\"" + password + "\"}";
        form.setEngineJsonConfig(Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8)));
        ApiResult result = engines.createEngine(form);
        assertThat(result.getStatus()).as(result.getMessage()).isZero();
        // Returns the engine id so a test can freeze that engine later.
        return ((DynamicMsgEngineDto) result.getData()).getId();
    }

    private MsgTemplateDto createTemplate(String tenantId) {
        MsgTemplateFormDto form = new MsgTemplateFormDto();
        form.setSystemId(systemId);
        form.setTenantId(tenantId);
        // Business id login is the one byBid asks for, and the content has a single placeholder,
        // code, that each templated send must supply.
        form.setBusinessId("login");
        form.setName("login");
        form.setSubject("登录");
        form.setContent("验证码${code}");
        form.setMimeType("text");
        return (MsgTemplateDto) templates.createTemplate(form).getData();
    }

    private <R extends MsgSendReq> R req(R req, String tenantId, String phone, Map<String, Object> params) {
        req.setSystemId(systemId);
        req.setTenantId(tenantId);
        MsgReceiver receiver = new MsgReceiver();
        receiver.setUserUniqueId("u1");
        receiver.setUserDisplayName("张三");
        // A comma-separated phone string becomes one recipient per number, and each of them gets
        // its own record.
        receiver.setRecipients(phone.split(","));
        // the template engine writes into the params, so they must be a mutable map
        receiver.setParams(params == null ? null : new HashMap<>(params));
        req.setReceiver(receiver);
        return req;
    }

    private TemplateBIDMsgSendReq byBid(String tenantId, String phone, Map<String, Object> params) {
        TemplateBIDMsgSendReq req = req(new TemplateBIDMsgSendReq(), tenantId, phone, params);
        req.setBusinessId("login");
        return req;
    }

    private String lastMessage() {
        // Newest request the gateway accepted; its msg field holds the rendered text.
        return gateway.accepted().get(gateway.accepted().size() - 1).getString("msg");
    }

    @SuppressWarnings("unchecked")
    private DtoCollection<MsgRecordDto> records(long status) {
        MsgRecordSearchDto search = new MsgRecordSearchDto();
        search.setSystemId(systemId);
        search.setStatus(status);
        return (DtoCollection<MsgRecordDto>) sms.listSystemRecords(search).getData();
    }

    @Test
    void sendsByBusinessIdTemplateIdAndContentAndRecordsEachRecipient() {
        createEngine("t1", "secret");
        MsgTemplateDto template = createTemplate("t1");

        assertThat(sms.send(byBid("t1", "13800000001,13800000002", Map.of("code", "1234"))).getStatus()).isZero();
        // Both numbers of the first request reach the gateway in a single call, joined by a comma.
        assertThat(gateway.accepted().get(gateway.accepted().size() - 1).getString("phone")).isEqualTo("13800000001,13800000002");
        // The placeholder is filled from params code=1234.
        assertThat(lastMessage()).isEqualTo("验证码1234");

        TemplateTIDMsgSendReq byTid = req(new TemplateTIDMsgSendReq(), "t1", "13800000003", Map.of("code", "5678"));
        byTid.setTemplateId(template.getId());
        assertThat(sms.send(byTid).getStatus()).isZero();
        assertThat(lastMessage()).isEqualTo("验证码5678");

        // Null params, since a content-based send uses no template values.
        RContentBasedMsgSendReq byContent = req(new RContentBasedMsgSendReq(), "t1", "13800000004", null);
        byContent.setContent("直接发送");
        assertThat(sms.send(byContent).getStatus()).isZero();
        assertThat(lastMessage()).isEqualTo("直接发送");

        DtoCollection<MsgRecordDto> sent = records(1);
        // Four sent records from three requests: two for the two-recipient request and one for
        // each of the others.
        assertThat(sent.getTotalElements()).isEqualTo(4);
        // The content-based record carries template id 0, while templated ones carry the
        // template's id; both keep the receiver's display name.
        assertThat(sent.getContent()).extracting(MsgRecordDto::getRecipient, MsgRecordDto::getContent, MsgRecordDto::getTemplateId, MsgRecordDto::getUserDisplayName)
                .contains(org.assertj.core.groups.Tuple.tuple("13800000002", "验证码1234", template.getId(), "张三"),
                        org.assertj.core.groups.Tuple.tuple("13800000004", "直接发送", 0L, "张三"));
        // Only templated records, those with an id above 0, are checked for business id login.
        assertThat(sent.getContent()).filteredOn(r -> r.getTemplateId() > 0).extracting(MsgRecordDto::getBusinessId).containsOnly("login");
    }

    @Test
    void refusalsAndErrors() {
        createTemplate("t1");
        // With a template but no engine for t1 the send fails with 13202.
        assertThat(sms.send(byBid("t1", "13800000001", Map.of("code", "1"))).getStatus()).isEqualTo(13202);

        createEngine("t1", "wrong");
        ApiResult refused = sms.send(byBid("t1", "13800000001", Map.of("code", "1")));
        assertThat(refused.getStatus()).isNotZero();
        // The gateway's refusal text reaches the caller, and exactly one record is stored with
        // status 2.
        assertThat(refused.getMessage()).contains("账号或密码错误");
        assertThat(records(2).getTotalElements()).isEqualTo(1);

        // An empty params map leaves the placeholder code without a value, giving 13208.
        assertThat(sms.send(byBid("t1", "13800000001", Map.of())).getStatus()).isEqualTo(13208);
        // A recipient that is not a phone number is refused with 13901.
        assertThat(sms.send(byBid("t1", "not-a-phone", Map.of("code", "1"))).getStatus()).isEqualTo(13901);
    }

    @Test
    void sendSwitchAndDefaultTenantTakeEffectOnTheNextSend() {
        // The engine exists only under tenant root, while the template exists only under t1.
        long rootEngine = createEngine("root", "secret");
        createTemplate("t1");
        TemplateBIDMsgSendReq fallback = byBid("t1", "13800000001", Map.of("code", "1"));
        // Naming root as default tenant lets this t1 request send through root's engine.
        fallback.setDefaultTenantId("root");
        assertThat(sms.send(fallback).getStatus()).isZero();

        SendMsgConfigDto off = new SendMsgConfigDto();
        off.setSystemId(systemId);
        off.setTenantId("root");
        off.setEnable("false");
        // Switching sending off for root makes the same request fail with 13202, and switching it
        // back on restores it, with no other step in between.
        sendConfig.enableSendMsg(off);
        assertThat(sms.send(fallback).getStatus()).isEqualTo(13202);
        off.setEnable("true");
        sendConfig.enableSendMsg(off);
        assertThat(sms.send(fallback).getStatus()).isZero();

        // Freezing root's only engine gives 13202 on the next send, the same status as having no
        // engine at all.
        assertThat(engines.frozenEngine(rootEngine).getStatus()).isZero();
        assertThat(sms.send(fallback).getStatus()).isEqualTo(13202);
    }
}
