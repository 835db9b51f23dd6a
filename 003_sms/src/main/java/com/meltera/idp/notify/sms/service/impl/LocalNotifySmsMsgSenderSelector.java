/*
 * Chooses and builds the SMS sender for a send request from database configuration. getSender
 * first checks the tenant's send switch, then looks for an enabled engine for the system and
 * tenant, and falls back once to the request's default tenant. A found engine goes to initialize,
 * which fetches engine metadata by type, builds a sender from the stored JSON config and attaches
 * the record mapper. A null result means there is no sender: sending is disabled, no enabled
 * engine exists, or building failed.
 */
package com.meltera.idp.notify.sms.service.impl;

import com.meltera.idp.commons.logger.BizLogger;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgSendReq;
import com.meltera.idp.notify.domain.DynamicMsgEngine;
import com.meltera.idp.notify.infrastructure.MsgSender;
import com.meltera.idp.notify.infrastructure.MsgSenderSelectorImpl;
import com.meltera.idp.notify.sms.entity.SmsMsgEngine;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;
import com.meltera.idp.notify.sms.entity.SmsSendConfig;
import com.meltera.idp.notify.sms.infrastructure.SmsMsgEngineMetadata;
import com.meltera.idp.notify.sms.infrastructure.SmsMsgSender;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgEngineMapper;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgRecordMapper;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsSendConfigMapper;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 短信发送引擎选择
 *
 **/
@Service
public class LocalNotifySmsMsgSenderSelector extends MsgSenderSelectorImpl<SmsMsgTemplate> {

    @Autowired
    private SmsSendConfigMapper smsSendConfigMapper;

    @Autowired
    private SmsMsgEngineMapper engineMapper;

    @Autowired
    private LocalSmsEngineManager localSmsEngineManager;

    @Autowired
    private SmsMsgRecordMapper recordMapper;

    /**
     * Loops at most twice. The first pass uses the request tenant; if that tenant has no enabled
     * engine and a different default tenant is given, a second pass repeats both checks for the
     * default tenant. The inequality test then blocks any further switch. Example: tenant t1 has
     * no engine and the default is t0, so pass one switches to t0 and pass two builds t0's engine
     * or yields null.
     */
    protected MsgSender<SmsMsgTemplate> getSender(MsgSendReq req) {
        MsgSender<SmsMsgTemplate> sender = null;
        final String systemId = req.getSystemId();
        String tenantId = req.getTenantId();
        boolean bContinued = true;
        // The key keeps the request tenant even after a fallback switch, so log lines name the
        // originally requested pair.
        final String key = systemId + "_" + tenantId;
        do {
            //禁用发送功能的检测
            final SmsSendConfig smsSendConfig = smsSendConfigMapper.findByTenantIdAndSystemId(tenantId, systemId);
            // A missing config row counts as enabled, and only an existing row with the switch off
            // stops the send. On the second pass the default tenant's own row is the one checked.
            if (smsSendConfig != null && !smsSendConfig.isMsgSendEnable()) {
                BizLogger.debug("The current tenant:{} is disabled from sending sms messages", tenantId);
                return null;
            }
            // 找不到，需要初始化
            BizLogger.debug("Select msg sender [{}] from cache failed ,try lookup from database", key);
            SmsMsgEngine engine = engineMapper
                    .findBySystemIdAndTenantIdAndEnabledIsTrue(systemId, tenantId);
            // The getEnabled test repeats the query's enabled filter. Fallback needs a non-null
            // default tenant that differs from the current one.
            final boolean shouldTryDefaultTenantId = (engine == null || !engine.getEnabled()) && req.getDefaultTenantId() != null && !req.getDefaultTenantId().equals(tenantId);
            // 判断是否需要从super租户重新获取配置
            if (shouldTryDefaultTenantId) {
                tenantId = req.getDefaultTenantId(); //切换为超级租户
                BizLogger.debug("Select msg sender [{}] from database failed", key);
            } else {
                // Stopping here covers both a found engine and a lookup with no fallback left. The
                // sender stays null when there is no enabled engine or initialize fails.
                bContinued = false;
                if (engine != null && engine.getEnabled()) {//找到已启用的引擎
                    sender = initialize(engine);
                    if (sender != null) {
                        if (BizLogger.isDebugEnabled()) {
                            BizLogger.debug("Select msg sender [{}] from database success", key);
                        }
                    }
                }
            }
        } while (bContinued);
        return sender;
    }

    /**
     * The engine type must be known to the local engine manager and its metadata must be SMS
     * metadata, since the result is cast to SmsMsgEngineMetadata.
     */
    @Override
    public MsgSender<SmsMsgTemplate> initialize(DynamicMsgEngine engine) {
        if (engine != null) {
            // Any failure here is caught, including an unknown type giving null metadata, a failed
            // cast or a builder error. It is logged with the engine's system and tenant and turned
            // into a null sender.
            try {
                SmsMsgEngineMetadata metadata = (SmsMsgEngineMetadata) localSmsEngineManager.get(engine.getEngineType());
                // The stored JSON config is decoded as UTF-8 before it is passed to the engine
                // builder. The sender writes its records through the record mapper.
                SmsMsgSender sender = metadata.build(new String(engine.getEngineJsonConfig(), StandardCharsets.UTF_8));
                sender.setRecordMapper(recordMapper);
                return sender;
            } catch (Throwable e) {
                BizLogger.error("Initialize sms engine [{}_{}] failed ", engine.getSystemId(), engine.getTenantId(), e);
            }
        } else {
            BizLogger.error("Initialize sms engine failed ,engine is null");
        }
        return null;
    }
}
