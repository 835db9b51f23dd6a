/*
 * Checks that the send switch for a tenant writes one config row on the first call and updates
 * that same row afterwards. The enable helper sends the flag for tenant t1 in the test's system
 * and returns only the status, and each result is read back through the mapper.
 */
package com.meltera.idp.notify.sms;

import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.commons.infrastructure.dto.msg.SendMsgConfigDto;
import com.meltera.idp.notify.sms.entity.SmsSendConfig;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsSendConfigMapper;
import com.meltera.idp.notify.sms.service.impl.LocalNotifySmsSendConfigService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SendConfigServiceTest extends SmsContextTest {

    @Autowired
    private LocalNotifySmsSendConfigService service;

    @Autowired
    private SmsSendConfigMapper mapper;

    private int enable(String enable) {
        SendMsgConfigDto dto = new SendMsgConfigDto();
        dto.setSystemId(systemId);
        dto.setTenantId("t1");
        dto.setEnable(enable);
        // Only the status is returned; what was stored is checked separately through the mapper.
        return service.enableSendMsg(dto).getStatus();
    }

    @Test
    void firstCallStoresTheFlagLaterOnesUpdateIt() {
        assertThat(enable("false")).isZero();
        SmsSendConfig stored = mapper.findByTenantIdAndSystemId("t1", systemId);
        assertThat(stored.isMsgSendEnable()).isFalse();
        assertThat(enable("true")).isZero();
        SmsSendConfig updated = mapper.findByTenantIdAndSystemId("t1", systemId);
        // The same id shows the second call updated the row rather than inserting another.
        assertThat(updated.getId()).isEqualTo(stored.getId());
        assertThat(updated.isMsgSendEnable()).isTrue();
        // An empty flag string is refused with 13901.
        assertThat(enable("")).isEqualTo(13901);
    }
}
