/*
 * Manages stored SMS gateway engines for each system and tenant. It covers test sends, listing the
 * gateway types on offer with their logos, reading and writing engines by id or by system, tenant
 * and type, switching engines on and off, and returning a type's form metadata. Lookups go through
 * findEngineById or findEngine, which hand back either the entity or an error ApiResult, so each
 * caller checks instanceof before casting. Every successful write clears the sender cache for the
 * system and tenant. All of them except deleteAllEngine also publish a cache-clean message. Before
 * an engine is enabled, the enabled engine of another type is switched off.
 */
package com.meltera.idp.notify.sms.service.impl;

import static com.meltera.idp.notify.commons.NotifyCommonConstants.OPTION_KEY_OF_SEND_TEST_SMS;
import static com.meltera.idp.notify.commons.NotifyErrorCode.DATABASE_ERROR;
import static com.meltera.idp.notify.commons.NotifyErrorCode.ENGINE_EXIST_N;
import static com.meltera.idp.notify.commons.NotifyErrorCode.ENGINE_TYPE_NOT_SUPPORT;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_ILLEGAL;
import static com.meltera.idp.notify.commons.NotifyErrorCode.SUCCESS;

import com.alibaba.security.commons.commonsjava.diagnostic.Profiler;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.meltera.idp.commons.logger.BizLogger;
import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.engine.DynamicMsgEngineFormDto;
import com.meltera.idp.notify.commons.infrastructure.dto.engine.DynamicMsgEngineLogoFormDto;
import com.meltera.idp.notify.commons.infrastructure.dto.engine.MsgEngineSearchDto;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgReceiver;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.RContentBasedMsgSendReq;
import com.meltera.idp.notify.infrastructure.CacheCleanService;
import com.meltera.idp.notify.infrastructure.EngineMetadata;
import com.meltera.idp.notify.infrastructure.MsgSender;
import com.meltera.idp.notify.infrastructure.MsgSenderSelector;
import com.meltera.idp.notify.infrastructure.builder.MsgEngineDtoBuilderDynamicImpl;
import com.meltera.idp.notify.infrastructure.cache.clean.MessageBody;
import com.meltera.idp.notify.infrastructure.cache.clean.MessageType;
import com.meltera.idp.notify.infrastructure.cache.clean.TagsEnum;
import com.meltera.idp.notify.infrastructure.cache.clean.TopicEnum;
import com.meltera.idp.notify.infrastructure.validator.MsgEngineValidatorDynamicImpl;
import com.meltera.idp.notify.sms.entity.SmsMsgEngine;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;
import com.meltera.idp.notify.sms.infrastructure.SmsMsgEngineMetadata;
import com.meltera.idp.notify.sms.infrastructure.dto.engine.SmsMsgEngineFormDto;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgEngineMapper;
import com.meltera.idp.notify.sms.service.NotifySmsEngineService;
import com.meltera.idp.notify.util.JsonFiledSecurityUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.bouncycastle.util.encoders.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class LocalNotifySmsEngineService implements NotifySmsEngineService {

    /**
     * Converts an engine entity into the data object that most methods return, after any config
     * rewriting has been applied.
     */
    @Autowired
    private MsgEngineDtoBuilderDynamicImpl<SmsMsgEngine> builder;

    /**
     * Returns null when the form passes and an error ApiResult otherwise; callers return that
     * result unchanged.
     */
    @Autowired
    private MsgEngineValidatorDynamicImpl<SmsMsgEngine, SmsMsgEngineFormDto> validator;

    /**
     * Persistence for engine rows, looked up by id, by system, tenant and type, or by system and
     * tenant for the single enabled row.
     */
    @Autowired
    private SmsMsgEngineMapper engineMapper;

    /**
     * Carries the refresh message built in sendCacheCleanMsg.
     */
    @Autowired
    private CacheCleanService cacheCleanService;

    /**
     * Supplies per-type EngineMetadata: display names, logos and the list of config fields that
     * get special handling.
     */
    @Autowired
    private LocalSmsEngineManager localSmsEngineManager;

    /**
     * Builds a sender from a stored engine and keeps senders per system and tenant, which
     * clearCache drops after each write.
     */
    @Autowired
    private MsgSenderSelector<SmsMsgTemplate> msgSenderSelector;

    /**
     * Lets the disabling of the old engine and the save of the new one commit or roll back
     * together.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * Sends a fixed test text to one recipient through the stored engine that matches params'
     * system, tenant and type. Only those three values are read from params, so the config in the
     * form is not what gets tested.
     */
    public ApiResult test(SmsMsgEngineFormDto params, String recipient) {
        try {
            Profiler.enter("sms test");
            // accepts mainland mobile numbers or generic (optionally prefixed) phone numbers
            boolean recipientNotValid = StringUtils.isBlank(recipient) ||
                    !recipient.matches("^(86-|\\+86-)?1[3-8][\\d]{9}$")
                    && !recipient.matches("^\\+?(\\d{1,4}-){0,2}\\d+");
            // Because && binds tighter than ||, a number is rejected when it is blank or matches
            // neither pattern. String.matches needs a whole-string match. "+86-13812345678" passes
            // the first pattern, and "0044-20-12345" passes the second. "138 1234 5678" fails both
            // because of the spaces.
            if (recipientNotValid) {
                return new ApiResult(PARAMS_ILLEGAL, "无效的手机号码");
            }
            // findEngine has already rejected a blank system, tenant or type, or an engine that is
            // not stored, and that error is returned as is.
            Object object = findEngine(params.getSystemId(), params.getTenantId(), params.getEngineType());
            if (object instanceof ApiResult) {
                return (ApiResult) object;
            }
            SmsMsgEngine engine = (SmsMsgEngine) object;
            // A null sender means the stored config could not produce one, and this is reported as
            // PARAMS_BLANK rather than as an exception.
            MsgSender<SmsMsgTemplate> sender = msgSenderSelector.initialize(engine);
            if (sender == null) {
                return new ApiResult(PARAMS_BLANK, "网关配置存在无效参数，或必填参数为空");
            }
            RContentBasedMsgSendReq req = new RContentBasedMsgSendReq();
            req.setSystemId(engine.getSystemId());
            req.setTenantId(engine.getTenantId());
            // The engine's own tenant also serves as the default tenant, so the request cannot
            // fall back to any other tenant.
            req.setDefaultTenantId(engine.getTenantId());
            req.setContent("短信发送测试，请忽略");
            req.setMimeType("text");
            Map<String, Object> options = new HashMap<String, Object>();
            // Marks the request as a test send in its options map.
            options.put(OPTION_KEY_OF_SEND_TEST_SMS, Boolean.TRUE);
            req.setOptions(options);
            MsgReceiver receiver = new MsgReceiver();
            // The recipient string serves as the address, the user id and the display name, as no
            // real user exists.
            receiver.setRecipients(new String[]{recipient});
            receiver.setUserUniqueId(recipient);
            receiver.setUserDisplayName(recipient);
            SecureRandom random = new SecureRandom();
            // With letters off, numbers on, start and end 0 and no char set, RandomStringUtils
            // yields six decimal digits drawn from the SecureRandom, for example "042917". Leading
            // zeros are kept because the value stays a String.
            receiver.setParams(ImmutableMap.of("code", RandomStringUtils.random(6, 0, 0, false, true, null, random), "username", "sms4test", "minute", 2));
            req.setReceiver(receiver);
            // A second profiler entry named after the sender wraps the actual send; the finally
            // block releases the profiler once.
            Profiler.enter("sms test sender:" + sender);
            return sender.sendMsgByRContent(req);
        } finally {
            Profiler.release();
        }
    }

    /**
     * Lists every registered gateway type with its display name and its logo as Base64. The search
     * params are not read.
     */
    public ApiResult list(MsgEngineSearchDto params) {
        Map<String, String> engineDisplayName = localSmsEngineManager.engineManager().getEngineDisplayName();
        ArrayList<SmsMsgEngineFormDto.SmsMsgEngineFormTypeItemDto> typeItems = new ArrayList<SmsMsgEngineFormDto.SmsMsgEngineFormTypeItemDto>();
        for (Map.Entry<String, String> entry : engineDisplayName.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The metadata is dereferenced without a null check, so every key in the display-name
            // map needs metadata registered under the same key.
            EngineMetadata engineMetadata = localSmsEngineManager.engineManager().get(key);
            // A missing or zero-length logo gives an empty string, so the client always gets three
            // values per type.
            if (engineMetadata.logoAsBytes() == null || engineMetadata.logoAsBytes().length <= 0) {
                typeItems.add(new SmsMsgEngineFormDto.SmsMsgEngineFormTypeItemDto(key, value, ""));
                continue;
            }
            // Base64 output is ASCII, so the platform charset of new String does not change it.
            // For example, a 3-byte logo becomes 4 characters.
            String base64FileData = new String(Base64.encode(engineMetadata.logoAsBytes()));
            typeItems.add(new SmsMsgEngineFormDto.SmsMsgEngineFormTypeItemDto(key, value, base64FileData));
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("allTypes", typeItems);
        return new ApiResult(SUCCESS, "操作成功", data);
    }

    @Override
    public ApiResult lookupEngine(long id) {
        // Fetches by primary key; a database failure or a missing row comes back as an ApiResult.
        Object object = findEngineById(id);
        if (object instanceof ApiResult) {
            return (ApiResult) object;
        }
        SmsMsgEngine engine = (SmsMsgEngine) object;
        EngineMetadata engineMetadata = localSmsEngineManager.engineManager().get(engine.getEngineType());
        // The stored config is passed through viewEncryptField with the type's encryptFields
        // before it is returned. As in currentEngine, a type without metadata keeps it as stored.
        if (engineMetadata != null) {
            engine.setEngineJsonConfig(JsonFiledSecurityUtils.viewEncryptField(new String(engine.getEngineJsonConfig(), StandardCharsets.UTF_8), engineMetadata.encryptFields()).getBytes(StandardCharsets.UTF_8));
        }
        // The built result carries the config as rewritten above, not the bytes read from storage.
        return new ApiResult(SUCCESS, "操作成功", builder.build(engine));
    }

    /**
     * Only one engine per system and tenant is meant to stay enabled. Before a new enabled engine
     * is saved, the currently enabled engine of a different type is switched off, in the same
     * transaction as the save, so a failed save leaves it enabled.
     */
    @Override
    public ApiResult createEngine(SmsMsgEngineFormDto params) {
        ApiResult result = validator.validateOnCreate(params);
        if (result != null) {
            // Validation failures are logged at info and returned without touching storage or
            // caches.
            BizLogger.info("Crate sms engine failed ,reason :{}", result.getMessage());
            return result;
        }
        // Builds a fresh entity; the config is rewritten with no earlier config to draw on.
        SmsMsgEngine engine = build(params);
        try {
            transactionTemplate.executeWithoutResult(status -> {
                if (engine.getEnabled()) {
                    disableCurrentEngine(engine.getSystemId(), engine.getTenantId(), engine.getEngineType());
                }
                engineMapper.saveAndFlush(engine);
            });
        } catch (Throwable e) {
            // Throwable is caught so any failure inside the transaction, including a rollback,
            // becomes DATABASE_ERROR with the cause's message appended.
            BizLogger.info("Create sms engine failed ,reason :{}", e.getMessage());
            return new ApiResult(DATABASE_ERROR, "新增短信网关失败"
                    + "[" + e.getMessage() + "]");
        }
        // Caches are cleared only after the transaction commits, so a failed create leaves the
        // cached senders in place.
        msgSenderSelector.clearCache(engine.getSystemId(), engine.getTenantId());
        sendCacheCleanMsg(engine);
        return new ApiResult(SUCCESS, "操作成功", builder.build(engine));
    }

    @Override
    public ApiResult updateEngine(long id, SmsMsgEngineFormDto params) {
        Object object = findEngineById(id);
        if (object instanceof ApiResult) {
            return (ApiResult) object;
        }
        SmsMsgEngine engine = (SmsMsgEngine) object;
        ApiResult result = validator.validateOnUpdate(engine, params);
        if (result != null) {
            BizLogger.info("Update sms engine by id={} failed ,reason :{}", id, result.getMessage());
            return result;
        }
        engine.setName(params.getName());
        engine.setDescription(params.getDescription());
        engine.setEnabled(params.isEnabled());
        engine.setEngineType(params.getEngineType());
        // Metadata is looked up for the type just copied from the form, so a type change applies
        // the new type's field list.
        EngineMetadata engineMetadata = localSmsEngineManager.engineManager().get(engine.getEngineType());
        // The stored config string is passed as the third argument, whereas build passes null for
        // a new engine.
        engine.setEngineJsonConfig(JsonFiledSecurityUtils.getEncryptFieldsJsonConfigStrBytes(engineMetadata.encryptFields(), params.getEngineJsonConfig(), new String(engine.getEngineJsonConfig(), StandardCharsets.UTF_8)));
        try {
            transactionTemplate.executeWithoutResult(status -> {
                // The check uses the new type. Any enabled engine of a different type in the same
                // system and tenant is switched off before this one is saved.
                if (engine.getEnabled()) {
                    disableCurrentEngine(engine.getSystemId(), engine.getTenantId(), engine.getEngineType());
                }
                engineMapper.saveAndFlush(engine);
            });
        } catch (Throwable e) {
            BizLogger.warn("Update sms engine by id={} failed", id, e);
            return new ApiResult(DATABASE_ERROR, "更新短信网关失败" + "[" + e.getMessage() + "]");
        }
        msgSenderSelector.clearCache(engine.getSystemId(), engine.getTenantId());
        sendCacheCleanMsg(engine);
        return new ApiResult(SUCCESS, "操作成功", builder.build(engine));
    }

    @Override
    public ApiResult frozenEngine(long id) {
        Object object = findEngineById(id);
        if (object instanceof ApiResult) {
            return (ApiResult) object;
        }
        SmsMsgEngine engine = (SmsMsgEngine) object;
        // The entity is changed before the save; if the save fails, an error is returned and the
        // caches are left alone.
        engine.setEnabled(false);
        try {
            engineMapper.saveAndFlush(engine);
        } catch (Throwable e) {
            BizLogger.warn("Frozen sms engine by id={} failed", id, e);
            return new ApiResult(DATABASE_ERROR, "禁用短信网关失败" + "[" + e.getMessage() + "]");
        }
        msgSenderSelector.clearCache(engine.getSystemId(), engine.getTenantId());
        sendCacheCleanMsg(engine);
        return new ApiResult(SUCCESS, "操作成功", builder.build(engine));
    }

    @Override
    public ApiResult resumeEngine(long id) {
        Object object = findEngineById(id);
        if (object instanceof ApiResult) {
            return (ApiResult) object;
        }
        SmsMsgEngine engine = (SmsMsgEngine) object;
        engine.setEnabled(true);
        try {
            // These two calls are not wrapped in transactionTemplate here, and the disable runs
            // first so its lookup finds the engine enabled before this save.
            disableCurrentEngine(engine.getSystemId(), engine.getTenantId(), engine.getEngineType());
            engineMapper.saveAndFlush(engine);
        } catch (Throwable e) {
            BizLogger.warn("Resume sms engine by id={} failed", id, e);
            return new ApiResult(DATABASE_ERROR, "启用短信网关失败" + "[" + e.getMessage() + "]");
        }
        msgSenderSelector.clearCache(engine.getSystemId(), engine.getTenantId());
        sendCacheCleanMsg(engine);
        return new ApiResult(SUCCESS, "操作成功", builder.build(engine));
    }

    @Override
    public ApiResult deleteEngine(long id) {
        Object object = findEngineById(id);
        if (object instanceof ApiResult) {
            return (ApiResult) object;
        }
        SmsMsgEngine engine = (SmsMsgEngine) object;
        try {
            // The whole entity is handed to the mapper's deleteById.
            engineMapper.deleteById(engine);
        } catch (Throwable e) {
            BizLogger.warn("Delete sms engine by id={} failed", id, e);
            return new ApiResult(DATABASE_ERROR, "删除短信网关失败" + "[" + e.getMessage() + "]");
        }
        msgSenderSelector.clearCache(engine.getSystemId(), engine.getTenantId());
        sendCacheCleanMsg(engine);
        // The response is built from the in-memory entity, so it describes the row that was just
        // removed.
        return new ApiResult(SUCCESS, "操作成功", builder.build(engine));
    }

    /**
     * Removes every engine row for the system and drops the senders kept for it. Unlike single
     * deletes, this publishes no cache-clean message.
     */
    @Override
    public ApiResult deleteAllEngine(String systemId) {
        if (StringUtils.isBlank(systemId)) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }
        try {
            engineMapper.deleteAllBySystemId(systemId);
        } catch (Throwable e) {
            BizLogger.warn("Delete all sms engine by systemId={} failed", systemId, e);
            return new ApiResult(DATABASE_ERROR, "删除短信网关失败" + "[" + e.getMessage() + "]");
        }
        // A null tenant id is passed because the deletion covers every tenant of the system.
        msgSenderSelector.clearCache(systemId, null);
        return ApiResult.SUCCESS;
    }

    @Override
    public ApiResult currentEngine(String systemId, String tenantId) {
        if (StringUtils.isBlank(systemId)) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }
        if (StringUtils.isBlank(tenantId)) {
            return new ApiResult(PARAMS_BLANK, "租户ID不能为空");
        }
        SmsMsgEngine engine;
        try {
            engine = engineMapper.findBySystemIdAndTenantIdAndEnabledIsTrue(systemId, tenantId);
        } catch (Throwable e) {
            BizLogger.warn("Search Webhook engine by systemId={} and tenantId={} failed", systemId, tenantId, e);
            return new ApiResult(DATABASE_ERROR, "数据库操作异常" + "[" + e.getMessage() + "]");
        }
        // If no engine is enabled, the result is ENGINE_EXIST_N instead of an empty success.
        if (engine == null) {
            return new ApiResult(ENGINE_EXIST_N, "Webhook网关不存在");
        }
        EngineMetadata engineMetadata = localSmsEngineManager.engineManager().get(engine.getEngineType());
        if (engineMetadata != null) {
            engine.setEngineJsonConfig(JsonFiledSecurityUtils.viewEncryptField(new String(engine.getEngineJsonConfig(),
                    StandardCharsets.UTF_8), engineMetadata.encryptFields()).getBytes(StandardCharsets.UTF_8));
        }

        Gson gson = new Gson();
        // The Gson round trip turns the builder's output into SmsMsgEngineFormDto by matching JSON
        // field names. Fields the target class lacks are dropped by Gson's default handling.
        SmsMsgEngineFormDto engineFormDto = gson.fromJson(gson.toJson(builder.build(engine)), SmsMsgEngineFormDto.class);

        return new ApiResult(SUCCESS, "操作成功", engineFormDto);
    }

    @Override
    public ApiResult lookupEngine(String systemId, String tenantId, String minorType) {
        Object object = findEngine(systemId, tenantId, minorType);
        if (object instanceof ApiResult) {
            BizLogger.info("lookupEngine[{}, {}] error[{}]", systemId, tenantId, object);
            // Only the status and message are copied into a fresh ApiResult, so any data on the
            // error result is not passed on.
            return new ApiResult(((ApiResult) object).getStatus(), ((ApiResult) object).getMessage());
        }

        SmsMsgEngine engine = (SmsMsgEngine) object;
        EngineMetadata engineMetadata = localSmsEngineManager.engineManager().get(engine.getEngineType());
        if (engineMetadata != null) {
            engine.setEngineJsonConfig(JsonFiledSecurityUtils.viewEncryptField(new String(engine.getEngineJsonConfig(), StandardCharsets.UTF_8), engineMetadata.encryptFields()).getBytes(StandardCharsets.UTF_8));
        }
        Gson gson = new Gson();
        // Same Gson conversion as currentEngine, but into the generic dynamic form type.
        DynamicMsgEngineFormDto engineFormDto = gson.fromJson(gson.toJson(builder.build(engine)), DynamicMsgEngineFormDto.class);
        return new ApiResult(SUCCESS, "操作成功", engineFormDto);
    }

    @Override
    public ApiResult updateEngine(String systemId, String tenantId, String minorType, SmsMsgEngineFormDto params) {
        Object object = findEngine(systemId, tenantId, minorType);
        if (object instanceof ApiResult) {
            return (ApiResult) object;
        }
        SmsMsgEngine engine = (SmsMsgEngine) object;
        ApiResult result = validator.validateOnUpdate(engine, params);
        if (result != null) {
            BizLogger.info("Update sms engine by systemId={} and tenantId={} failed ,reason :{}", systemId, tenantId, result.getMessage());
            return result;
        }
        engine.setName(params.getName());
        engine.setDescription(params.getDescription());
        engine.setEnabled(params.isEnabled());
        engine.setEngineType(params.getEngineType());
        EngineMetadata engineMetadata = localSmsEngineManager.engineManager().get(engine.getEngineType());
        engine.setEngineJsonConfig(JsonFiledSecurityUtils.getEncryptFieldsJsonConfigStrBytes(engineMetadata.encryptFields(), params.getEngineJsonConfig(), new String(engine.getEngineJsonConfig(), StandardCharsets.UTF_8)));
        try {
            transactionTemplate.executeWithoutResult(status -> {
                if (engine.getEnabled()) {
                    disableCurrentEngine(engine.getSystemId(), engine.getTenantId(), engine.getEngineType());
                }
                engineMapper.saveAndFlush(engine);
            });
        } catch (Throwable e) {
            BizLogger.warn("Update sms engine by systemId={} and tenantId={} failed", systemId, tenantId, e);
            return new ApiResult(DATABASE_ERROR, "更新短信网关失败" + "[" + e.getMessage() + "]");
        }
        msgSenderSelector.clearCache(engine.getSystemId(), engine.getTenantId());
        sendCacheCleanMsg(engine);
        return new ApiResult(SUCCESS, "操作成功", builder.build(engine));
    }

    @Override
    public ApiResult frozenEngine(String systemId, String tenantId, String minorType) {
        Object object = findEngine(systemId, tenantId, minorType);
        if (object instanceof ApiResult) {
            return (ApiResult) object;
        }
        SmsMsgEngine engine = (SmsMsgEngine) object;
        engine.setEnabled(false);
        try {
            engineMapper.saveAndFlush(engine);
        } catch (Throwable e) {
            BizLogger.warn("Frozen sms engine by systemId={} and tenantId={} failed", systemId, tenantId, e);
            return new ApiResult(DATABASE_ERROR, "禁用短信网关失败" + "[" + e.getMessage() + "]");
        }
        msgSenderSelector.clearCache(engine.getSystemId(), engine.getTenantId());
        sendCacheCleanMsg(engine);
        return new ApiResult(SUCCESS, "操作成功", builder.build(engine));
    }

    @Override
    public ApiResult resumeEngine(String systemId, String tenantId, String minorType) {
        Object object = findEngine(systemId, tenantId, minorType);
        if (object instanceof ApiResult) {
            return (ApiResult) object;
        }
        SmsMsgEngine engine = (SmsMsgEngine) object;
        engine.setEnabled(true);
        try {
            disableCurrentEngine(engine.getSystemId(), engine.getTenantId(), engine.getEngineType());
            engineMapper.saveAndFlush(engine);
        } catch (Throwable e) {
            BizLogger.warn("Resume sms engine by systemId={} and tenantId={} failed", systemId, tenantId, e);
            return new ApiResult(DATABASE_ERROR, "启用短信网关失败" + "[" + e.getMessage() + "]");
        }
        msgSenderSelector.clearCache(engine.getSystemId(), engine.getTenantId());
        sendCacheCleanMsg(engine);
        return new ApiResult(SUCCESS, "操作成功", builder.build(engine));
    }

    @Override
    public ApiResult deleteEngine(String systemId, String tenantId, String minorType) {
        Object object = findEngine(systemId, tenantId, minorType);
        if (object instanceof ApiResult) {
            return (ApiResult) object;
        }
        SmsMsgEngine engine = (SmsMsgEngine) object;
        try {
            engineMapper.deleteById(engine);
        } catch (Throwable e) {
            BizLogger.warn("Delete sms engine by systemId={} and tenantId={} failed", systemId, tenantId, e);
            return new ApiResult(DATABASE_ERROR, "删除短信网关失败" + "[" + e.getMessage() + "]");
        }
        msgSenderSelector.clearCache(engine.getSystemId(), engine.getTenantId());
        sendCacheCleanMsg(engine);
        return new ApiResult(SUCCESS, "操作成功", builder.build(engine));
    }

    @Override
    public ApiResult getForm(String minorType) {
        // Goes through this class's get, which asks the manager directly rather than
        // engineManager(). The cast throws ClassCastException if the stored metadata is not
        // SmsMsgEngineMetadata.
        SmsMsgEngineMetadata metadata = (SmsMsgEngineMetadata) get(minorType);
        if (metadata == null) {
            // The unsupported type is echoed back in the message.
            return new ApiResult(ENGINE_TYPE_NOT_SUPPORT,
                    "当前通知服务不支持网关类型【" + minorType + "】");
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("metadata", metadata.metadata());
        return new ApiResult(SUCCESS, "操作成功", data);
    }

    @Override
    public ApiResult logoBytes(String systemId, String tenantId, String minorType) {
        Object object = findEngine(systemId, tenantId, minorType);
        if (object instanceof ApiResult) {
            BizLogger.info("lookupEngine[{}, {}] error[{}]", systemId, tenantId, object);
            return new ApiResult(((ApiResult) object).getStatus(), ((ApiResult) object).getMessage());
        }
        SmsMsgEngine engine = (SmsMsgEngine) object;
        EngineMetadata engineMetadata = localSmsEngineManager.engineManager().get(engine.getEngineType());
        DynamicMsgEngineLogoFormDto engineFormDto = new DynamicMsgEngineLogoFormDto();
        // As in list, a type without metadata or logo gets "".
        byte[] logo = engineMetadata == null ? null : engineMetadata.logoAsBytes();
        engineFormDto.setBase64FileData(logo == null ? "" : new String(Base64.encode(logo)));
        return new ApiResult(SUCCESS, "操作成功", engineFormDto);
    }

    private Object findEngineById(long id) {
        // Returns either the SmsMsgEngine or an error ApiResult, never null. A database exception
        // gives DATABASE_ERROR and a missing row gives ENGINE_EXIST_N.
        SmsMsgEngine engine = null;
        try {
            engine = engineMapper.selectById(id);
        } catch (Throwable e) {
            BizLogger.warn("Search sms engine by id={} failed", id, e);
            return new ApiResult(DATABASE_ERROR, "查询短信网关失败" + "[" + e.getMessage() + "]");
        }
        if (engine == null) {
            return new ApiResult(ENGINE_EXIST_N, "短信网关不存在");
        }
        return engine;
    }

    private Object findEngine(String systemId, String tenantId, String minorType) {
        // Blank checks run in the order system, tenant, type, and the first blank one decides the
        // message. With the tenant and the type both blank, the tenant message is returned.
        if (StringUtils.isBlank(systemId)) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }
        if (StringUtils.isBlank(tenantId)) {
            return new ApiResult(PARAMS_BLANK, "租户ID不能为空");
        }
        if (StringUtils.isBlank(minorType)) {
            return new ApiResult(PARAMS_BLANK, "网关类型不能为空");
        }
        SmsMsgEngine engine = null;
        try {
            // At most one row is expected for a system, tenant and type combination.
            engine = engineMapper.findBySystemIdAndTenantIdAndEngineType(systemId, tenantId, minorType);
        } catch (Throwable e) {
            BizLogger.warn("Search sms engine by systemId={} and tenantId={} failed", systemId, tenantId, e);
            return new ApiResult(DATABASE_ERROR, "数据库操作异常" + "[" + e.getMessage() + "]");
        }
        if (engine == null) {
            return new ApiResult(ENGINE_EXIST_N, "短信网关不存在");
        }
        return engine;
    }

    public EngineMetadata get(String minorType) {
        // Public so callers can fetch type metadata without going through engineManager().
        return localSmsEngineManager.get(minorType);
    }

    private void disableCurrentEngine(String systemId, String tenantId, String minorType) {
        // Finds the single enabled engine for the system and tenant and switches it off only when
        // its type differs. If stored "typeA" is enabled and the incoming type is "typeB", the
        // typeA row is disabled and flushed. If the incoming type is "typeA", nothing is written.
        SmsMsgEngine engine = engineMapper.findBySystemIdAndTenantIdAndEnabledIsTrue(systemId, tenantId);
        if (engine != null && !engine.getEngineType().equals(minorType)) {
            engine.setEnabled(false);
            engineMapper.saveAndFlush(engine);
        }
    }

    private SmsMsgEngine build(SmsMsgEngineFormDto params) {
        // Copies the form fields into a new entity; no id is set here.
        SmsMsgEngine engine = new SmsMsgEngine();
        engine.setSystemId(params.getSystemId());
        engine.setTenantId(params.getTenantId());
        engine.setName(params.getName());
        engine.setDescription(params.getDescription());
        engine.setEnabled(params.isEnabled());
        engine.setEngineType(params.getEngineType());
        EngineMetadata engineMetadata = localSmsEngineManager.engineManager().get(engine.getEngineType());
        // No earlier config exists for a new engine, so null is passed as the third argument.
        engine.setEngineJsonConfig(JsonFiledSecurityUtils.getEncryptFieldsJsonConfigStrBytes(engineMetadata.encryptFields(), params.getEngineJsonConfig(), null));
        return engine;
    }

    private void sendCacheCleanMsg(SmsMsgEngine engine) {
        // The body names the SMS message type plus the system and tenant, and json-lib turns it
        // into the JSON text that is sent.
        MessageBody messageBody = new MessageBody(MessageType.MSG_TYPE_SMS, engine.getSystemId(), engine.getTenantId());
        String message = JSONObject.fromObject(messageBody).toString();
        // Callers reach this only after a successful write, so listeners never refresh for a
        // change that failed.
        cacheCleanService.sendMessage(TopicEnum.MQ_TOPIC_CACHE_REFRESH, TagsEnum.TAG_MSG_SENDER, message);
    }
}
