/*
 * Runs LocalNotifySmsEngineService against the context and database set up by SmsContextTest. It
 * creates SMS_253 gateways for tenants of the shared systemId and checks the results by status
 * code and returned DTO. Forms carry the config as Base64 JSON while the stored entity holds raw
 * JSON bytes, so helpers encode and decode between the two. The send test starts an Sms253Gateway
 * stub on a free port and points a stored gateway's url at it.
 */
package com.meltera.idp.notify.sms;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.engine.DynamicMsgEngineDto;
import com.meltera.idp.notify.commons.infrastructure.dto.engine.DynamicMsgEngineFormDto;
import com.meltera.idp.notify.commons.infrastructure.dto.engine.DynamicMsgEngineLogoFormDto;
import com.meltera.idp.notify.commons.infrastructure.dto.engine.MsgEngineSearchDto;
import com.meltera.idp.notify.sms.entity.SmsMsgEngine;
import com.meltera.idp.notify.sms.entity.SmsMsgRecord;
import com.meltera.idp.notify.sms.infrastructure.Sms253MsgEngineMetadata;
import com.meltera.idp.notify.sms.infrastructure.dto.engine.SmsMsgEngineFormDto;
import com.meltera.idp.notify.sms.infrastructure.dto.engine.SmsMsgEngineFormDto.SmsMsgEngineFormTypeItemDto;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgEngineMapper;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgRecordMapper;
import com.meltera.idp.notify.sms.service.impl.LocalNotifySmsEngineService;
import com.meltera.idp.notify.sms.service.impl.LocalNotifySmsService;
import com.meltera.idp.notify.sms.service.impl.LocalSmsEngineManager;
import com.meltera.stubs.sms253.Sms253Gateway;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class EngineServiceTest extends SmsContextTest {

    /**
     * Localhost port 1: this URL only has to pass config validation, and the tests that use it
     * never send through it.
     */
    private static final String URL = "http://127.0.0.1:1/x";

    @Autowired
    private LocalNotifySmsEngineService service;

    @Autowired
    private LocalNotifySmsService sms;

    @Autowired
    private SmsMsgEngineMapper engineMapper;

    @Autowired
    private SmsMsgRecordMapper recordMapper;

    @Autowired
    private LocalSmsEngineManager engines;

    /**
     * Encodes the config as Base64 of UTF-8 JSON, the form's wire format. The name is gw-<tenant>
     * so that a currentEngine result can be told apart by tenant.
     */
    private SmsMsgEngineFormDto form(String tenantId, String type, String json) {
        SmsMsgEngineFormDto form = new SmsMsgEngineFormDto();
        form.setSystemId(systemId);
        form.setTenantId(tenantId);
        form.setName("gw-" + tenantId);
        form.setEnabled(true);
        form.setEngineType(type);
        form.setEngineJsonConfig(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
        return form;
    }

    /**
     * Builds the JSON by concatenation, so url and password must not contain quotes or
     * backslashes.
     */
    private static String config(String url, String password) {
        return "{\"url\":\"" + url + "\",\"account\":\"acc\",\"password\":\"" + password + "\"}";
    }

    /**
     * Fails with the service's own message unless the status is 0, then returns the created
     * gateway.
     */
    private DynamicMsgEngineDto create(String tenantId, String json) {
        ApiResult result = service.createEngine(form(tenantId, "SMS_253", json));
        assertThat(result.getStatus()).as(result.getMessage()).isZero();
        return (DynamicMsgEngineDto) result.getData();
    }

    private static JSONObject decode(String base64) {
        return JSON.parseObject(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
    }

    /**
     * Reads the entity directly, bypassing the service's masking, so the result can be compared
     * with the plain password that was submitted.
     */
    private String storedPassword(long id) {
        byte[] json = engineMapper.selectById(id).getEngineJsonConfig();
        return JSON.parseObject(new String(json, StandardCharsets.UTF_8)).getString("password");
    }

    @Test
    @SuppressWarnings("unchecked")
    void engineTypesAndForms() {
        Map<String, Object> types = (Map<String, Object>) service.list(new MsgEngineSearchDto()).getData();
        assertThat((List<SmsMsgEngineFormTypeItemDto>) types.get("allTypes"))
                .filteredOn(item -> "SMS_253".equals(item.getKey()))
                .singleElement()
                .satisfies(item -> assertThat(Base64.getDecoder().decode(item.getBase64Logo())).isNotEmpty());

        Map<String, Object> form = (Map<String, Object>) service.getForm("SMS_253").getData();
        // The metadata entry is itself a JSON string; its fields array lists url, account and
        // password in that order.
        assertThat(JSON.parseObject((String) form.get("metadata")).getJSONArray("fields"))
                .extracting(field -> ((JSONObject) field).getString("name"))
                .containsExactly("url", "account", "password");
        // An unknown minorType gives 13102 instead of a form.
        assertThat(service.getForm("nope").getStatus()).isEqualTo(13102);
    }

    @Test
    void createRefusesDuplicateUnknownTypeAndBadConfig() {
        assertThat(create("t1", config(URL, "pw")).getEngineType()).isEqualTo("SMS_253");
        // A second SMS_253 gateway for tenant t1 gives 13101, while the unknown type SMS_X and a
        // config without password both give 13901.
        assertThat(service.createEngine(form("t1", "SMS_253", config(URL, "pw"))).getStatus()).isEqualTo(13101);
        assertThat(service.createEngine(form("t2", "SMS_X", config(URL, "pw"))).getStatus()).isEqualTo(13901);
        assertThat(service.createEngine(form("t2", "SMS_253", "{\"url\":\"u\",\"account\":\"a\"}")).getStatus()).isEqualTo(13901);
    }

    @Test
    void lookupsMaskPassword() {
        long id = create("t1", config(URL, "secret")).getId();
        JSONObject byId = decode(((DynamicMsgEngineDto) service.lookupEngine(id).getData()).getEngineJsonConfig());
        // Lookups return the config with password replaced by six asterisks while other fields
        // such as url come back unchanged.
        assertThat(byId.getString("password")).isEqualTo("******");
        assertThat(byId.getString("url")).isEqualTo(URL);
        // The key lookup returns a form DTO instead of DynamicMsgEngineDto, but it masks the
        // password the same way.
        DynamicMsgEngineFormDto byKey = (DynamicMsgEngineFormDto) service.lookupEngine(systemId, "t1", "SMS_253").getData();
        assertThat(decode(byKey.getEngineJsonConfig()).getString("password")).isEqualTo("******");
        // Both a nonexistent id and a tenant with no gateway give 13100.
        assertThat(service.lookupEngine(-1L).getStatus()).isEqualTo(13100);
        assertThat(service.lookupEngine(systemId, "t2", "SMS_253").getStatus()).isEqualTo(13100);
    }

    @Test
    void updatesKeepMaskedPasswordAndReplaceNewOne() {
        long id = create("t1", config(URL, "old")).getId();
        // Sending the ****** mask back keeps the stored password, so a client can resubmit a
        // looked-up config without knowing the password.
        assertThat(service.updateEngine(id, form("t1", "SMS_253", config("http://h/2", "******"))).getStatus()).isZero();
        assertThat(storedPassword(id)).isEqualTo("old");
        // Any other password value replaces the stored one, including through the key form of
        // update.
        assertThat(service.updateEngine(systemId, "t1", "SMS_253", form("t1", "SMS_253", config(URL, "new"))).getStatus()).isZero();
        assertThat(storedPassword(id)).isEqualTo("new");
        assertThat(service.updateEngine(-1L, form("t1", "SMS_253", config(URL, "x"))).getStatus()).isEqualTo(13100);
    }

    @Test
    void freezeAndResumeByIdAndKey() {
        long id = create("t1", config(URL, "pw")).getId();
        // Freezing returns the gateway with enabled false, and from then on currentEngine gives
        // 13100; both the id and key forms are checked to switch it back and forth.
        assertThat(((DynamicMsgEngineDto) service.frozenEngine(id).getData()).isEnabled()).isFalse();
        assertThat(service.currentEngine(systemId, "t1").getStatus()).isEqualTo(13100);
        assertThat(((DynamicMsgEngineDto) service.resumeEngine(id).getData()).isEnabled()).isTrue();
        assertThat(((SmsMsgEngineFormDto) service.currentEngine(systemId, "t1").getData()).getName()).isEqualTo("gw-t1");
        assertThat(((DynamicMsgEngineDto) service.frozenEngine(systemId, "t1", "SMS_253").getData()).isEnabled()).isFalse();
        assertThat(service.currentEngine(systemId, "t1").getStatus()).isEqualTo(13100);
        assertThat(((DynamicMsgEngineDto) service.resumeEngine(systemId, "t1", "SMS_253").getData()).isEnabled()).isTrue();
        assertThat(service.currentEngine(systemId, "t1").getStatus()).isZero();
    }

    @Test
    void deletesByIdKeyAndSystem() {
        // Four tenants give each delete form its own gateway: the id removes t1, the key removes
        // t2, and deleteAllEngine removes t3 and t4.
        long id = create("t1", config(URL, "pw")).getId();
        create("t2", config(URL, "pw"));
        create("t3", config(URL, "pw"));
        create("t4", config(URL, "pw"));
        assertThat(service.deleteEngine(id).getStatus()).isZero();
        assertThat(service.lookupEngine(id).getStatus()).isEqualTo(13100);
        assertThat(service.deleteEngine(systemId, "t2", "SMS_253").getStatus()).isZero();
        assertThat(service.lookupEngine(systemId, "t2", "SMS_253").getStatus()).isEqualTo(13100);
        assertThat(service.deleteAllEngine(systemId).getStatus()).isZero();
        assertThat(service.lookupEngine(systemId, "t3", "SMS_253").getStatus()).isEqualTo(13100);
        assertThat(service.lookupEngine(systemId, "t4", "SMS_253").getStatus()).isEqualTo(13100);
        // A blank systemId is refused with 13901 instead of matching every system.
        assertThat(service.deleteAllEngine(" ").getStatus()).isEqualTo(13901);
    }

    @Test
    void logoOfStoredEngine() {
        create("t1", config(URL, "pw"));
        DynamicMsgEngineLogoFormDto logo = (DynamicMsgEngineLogoFormDto) service.logoBytes(systemId, "t1", "SMS_253").getData();
        assertThat(logo.getBase64FileData()).isNotEmpty();
    }

    @Test
    void storedEngineOfTypeWithoutMetadataOrLogo() {
        long id = create("t1", config(URL, "pw")).getId();
        SmsMsgEngine stored = engineMapper.selectById(id);
        // The stored type is changed in the table to one with no registered metadata; lookups
        // still succeed and logoBytes returns an empty string instead of failing.
        stored.setEngineType("SMS_GONE");
        engineMapper.updateById(stored);
        assertThat(service.lookupEngine(id).getStatus()).isZero();
        assertThat(service.lookupEngine(systemId, "t1", "SMS_GONE").getStatus()).isZero();
        assertThat(((DynamicMsgEngineLogoFormDto) service.logoBytes(systemId, "t1", "SMS_GONE").getData()).getBase64FileData()).isEmpty();
        // Even once SMS_GONE has metadata, built from the Sms253 class with only minorType
        // changed, the logo stays empty. The finally removes the entry so the shared manager map
        // does not carry it into other tests.
        engines.engineManager().put("SMS_GONE", new Sms253MsgEngineMetadata() {
            public String minorType() { return "SMS_GONE"; }
        });
        try {
            assertThat(((DynamicMsgEngineLogoFormDto) service.logoBytes(systemId, "t1", "SMS_GONE").getData()).getBase64FileData()).isEmpty();
        } finally {
            engines.engineManager().remove("SMS_GONE");
        }
    }

    @Test
    void testSendsThroughGatewayWithoutRecord() throws Exception {
        // Port 0 lets the stub pick a free port; it is started with the same account and password
        // that config() writes here.
        Sms253Gateway gateway = Sms253Gateway.start(0, "acc", "pw");
        try {
            long id = create("t1", config("http://127.0.0.1:" + gateway.port() + "/msg/send/json", "pw")).getId();
            // This form's {} config cannot be what is sent, because the stub still receives the
            // request; test therefore uses the stored gateway matched by the form's system, tenant
            // and type.
            SmsMsgEngineFormDto key = form("t1", "SMS_253", "{}");
            ApiResult result = service.test(key, "13800000000");
            assertThat(result.getStatus()).as(result.getMessage()).isZero();
            assertThat(gateway.accepted()).singleElement().satisfies(request -> {
                // A test send posts a fixed test text to exactly the one phone given.
                assertThat(request.getString("msg")).isEqualTo("短信发送测试，请忽略");
                assertThat(request.getString("phone")).isEqualTo("13800000000");
            });
            // A test send leaves no SMS record for the system, unlike the sender's send paths,
            // which each call saveRecords.
            assertThat(recordMapper.selectCount(Wrappers.<SmsMsgRecord>lambdaQuery().eq(SmsMsgRecord::getSystemId, systemId))).isZero();
            // A phone that is not digits, such as abc, is refused with 13901.
            assertThat(service.test(key, "abc").getStatus()).isEqualTo(13901);

            // LocalNotifySmsService.test takes the stored entity itself and sends the same way;
            // its request is the stub's last accepted one.
            assertThat(sms.test(engineMapper.selectById(id), "13800000001").getStatus()).isZero();
            assertThat(gateway.accepted()).last().satisfies(request -> {
                assertThat(request.getString("msg")).isEqualTo("短信发送测试，请忽略");
                assertThat(request.getString("phone")).isEqualTo("13800000001");
            });
            assertThat(sms.test(engineMapper.selectById(id), "abc").getStatus()).isEqualTo(13901);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the stub's port open
            // for later tests.
            gateway.stop();
        }
    }
}
