/*
 * Turns SMS sending on or off for a system and tenant pair by storing a send-config row.
 * enableSendMsg validates the request, updates the existing row or creates a new one, then clears
 * the sender selector's cache for the pair. The selector reads this row before each engine lookup
 * and stops sending when the switch is off. afterPropertiesSet checks at startup that the config
 * mapper was injected.
 */
package com.meltera.idp.notify.sms.service.impl;

import static com.meltera.idp.notify.commons.NotifyErrorCode.SUCCESS;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.SendMsgConfigDto;
import com.meltera.idp.notify.infrastructure.MsgSenderSelector;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;
import com.meltera.idp.notify.sms.entity.SmsSendConfig;
import com.meltera.idp.notify.sms.infrastructure.SmsMsgSendConfigValidator;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsSendConfigMapper;
import com.meltera.idp.notify.sms.service.NotifySmsSendConfigService;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LocalNotifySmsSendConfigService implements NotifySmsSendConfigService, InitializingBean {

    @Autowired
    private SmsMsgSendConfigValidator smsMsgSendConfigValidator;

    @Autowired
    private SmsSendConfigMapper smsSendConfigMapper;

    @Autowired
    private MsgSenderSelector<SmsMsgTemplate> msgSenderSelector;

    /**
     * A non-null result from either validator is a rejection and is returned unchanged; null means
     * carry on.
     */
    public ApiResult enableSendMsg(final SendMsgConfigDto sendMsgConfigDto) {
        ApiResult apiResult = smsMsgSendConfigValidator.validateOnCreate(sendMsgConfigDto);
        if (apiResult != null) {
            return apiResult;
        }
        String tenantId = sendMsgConfigDto.getTenantId();
        String systemId = sendMsgConfigDto.getSystemId();
        String enable = sendMsgConfigDto.getEnable();
        final SmsSendConfig sendMsgConfig = smsSendConfigMapper.findByTenantIdAndSystemId(tenantId, systemId);
        //这时候表里面可能没有配置，也可能有，看情况做操作
        if (sendMsgConfig != null) {
            // Boolean.parseBoolean gives true only for the text true in any letter case, so null,
            // empty or any other value turns sending off. The flag is set before validateOnUpdate,
            // so that validator sees the new value.
            sendMsgConfig.setMsgSendEnable(Boolean.parseBoolean(enable));
            apiResult = smsMsgSendConfigValidator.validateOnUpdate(sendMsgConfig, sendMsgConfigDto);
            if (apiResult != null) {
                return apiResult;
            }
            smsSendConfigMapper.saveAndFlush(sendMsgConfig);
        } else {
            // With no row yet, a new one is saved after only validateOnCreate has run;
            // validateOnUpdate applies just to existing rows.
            final SmsSendConfig smsSendConfig = new SmsSendConfig();
            smsSendConfig.setSystemId(systemId);
            smsSendConfig.setTenantId(tenantId);
            smsSendConfig.setMsgSendEnable(Boolean.parseBoolean(enable));
            smsSendConfigMapper.saveAndFlush(smsSendConfig);
        }
        // The next send looks the switch up again.
        msgSenderSelector.clearCache(systemId, tenantId);
        return new ApiResult(SUCCESS, "操作成功", null);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        Assert.notNull(this.smsSendConfigMapper, "smsSendConfigRepository 不能为空！");
    }
}
