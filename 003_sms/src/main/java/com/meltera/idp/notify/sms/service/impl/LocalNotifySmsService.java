/*
 * Serves the SMS API. Three send variants go straight to handlers chosen by request type, and an
 * engine test is forwarded to the engine service. Record queries read SMS send records by id, or
 * page by page for one user, one tenant or a whole system. Listing methods check the required ids,
 * build a search specification, run a paged select and convert each row to a record DTO along with
 * the paging totals. Problems come back as ApiResult codes, except where a collaborator throws
 * outside the id lookup's catch.
 */
package com.meltera.idp.notify.sms.service.impl;

import static com.meltera.idp.notify.commons.NotifyErrorCode.DATABASE_ERROR;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;
import static com.meltera.idp.notify.commons.NotifyErrorCode.RECORD_NOT_EXIST;
import static com.meltera.idp.notify.commons.NotifyErrorCode.SUCCESS;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.meltera.idp.commons.logger.BizLogger;
import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.DtoCollection;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordDto;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordSearchDto;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.RContentBasedMsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateBIDMsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateTIDMsgSendReq;
import com.meltera.idp.notify.infrastructure.builder.MsgRecordDtoBuilderDefaultImpl;
import com.meltera.idp.notify.sms.entity.SmsMsgEngine;
import com.meltera.idp.notify.sms.entity.SmsMsgRecord;
import com.meltera.idp.notify.sms.infrastructure.SmsRContentBasedHandler;
import com.meltera.idp.notify.sms.infrastructure.SmsTemplateByBIDHandler;
import com.meltera.idp.notify.sms.infrastructure.SmsTemplateByTIDHandler;
import com.meltera.idp.notify.sms.infrastructure.dto.engine.SmsMsgEngineFormDto;
import com.meltera.idp.notify.sms.infrastructure.mapper.SmsMsgRecordMapper;
import com.meltera.idp.notify.sms.infrastructure.specification.SmsRecordSearchSpecification;
import com.meltera.idp.notify.sms.service.NotifySmsService;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalNotifySmsService implements NotifySmsService {

    /**
     * Converts each SMS record entity into the MsgRecordDto used by both the single lookup and the
     * listings.
     */
    @Autowired
    private MsgRecordDtoBuilderDefaultImpl<SmsMsgRecord> builder;

    @Autowired
    private SmsMsgRecordMapper msgRecordMapper;

    @Autowired
    private SmsTemplateByBIDHandler templateByBIDHandler;

    @Autowired
    private SmsTemplateByTIDHandler templateByTIDHandler;

    @Autowired
    private SmsRContentBasedHandler rContentBasedHandler;

    /**
     * Used only by test, which delegates engine testing to it.
     */
    @Autowired
    private LocalNotifySmsEngineService engineService;


    /**
     * The overload is chosen at compile time by the request's static type: template by business
     * id, template by template id, or raw content.
     */
    public ApiResult send(TemplateBIDMsgSendReq sendReq) {
        return templateByBIDHandler.send(sendReq);
    }

    public ApiResult send(TemplateTIDMsgSendReq sendReq) {
        return templateByTIDHandler.send(sendReq);
    }

    public ApiResult send(RContentBasedMsgSendReq sendReq) {
        return rContentBasedHandler.send(sendReq);
    }

    /**
     * Only system id, tenant id and engine type are copied into the form, and any other form
     * fields stay at their defaults. The engine service then tests delivery to rcpt.
     */
    public ApiResult test(SmsMsgEngine smsEngineModel, String rcpt) {
        SmsMsgEngineFormDto form = new SmsMsgEngineFormDto();
        form.setSystemId(smsEngineModel.getSystemId());
        form.setTenantId(smsEngineModel.getTenantId());
        form.setEngineType(smsEngineModel.getEngineType());
        return engineService.test(form, rcpt);
    }

    /**
     * findRecordById returns either an error ApiResult or the entity, so the instanceof check
     * separates the two outcomes. A found row is converted by the shared record builder.
     */
    public ApiResult lookupRecord(long id) {
        Object obj = findRecordById(id);
        if (obj instanceof ApiResult) {
            return (ApiResult) obj;
        }
        final SmsMsgRecord smsMsgRecord = (SmsMsgRecord) obj;
        return new ApiResult(SUCCESS, "查询记录成功", builder.build(smsMsgRecord));
    }

    /**
     * Required ids are checked in order and the first blank one is reported; blank covers null,
     * empty and whitespace-only. Passing true marks this as an end-user search. A selectPage
     * failure is not caught here and propagates to the caller.
     */
    public ApiResult listUserRecords(MsgRecordSearchDto params) {
        if (StringUtils.isBlank(params.getSystemId())) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }
        if (StringUtils.isBlank(params.getTenantId())) {
            return new ApiResult(PARAMS_BLANK, "租户ID不能为空");
        }
        if (StringUtils.isBlank(params.getUserUniqueId())) {
            return new ApiResult(PARAMS_BLANK, "用户ID不能为空");
        }

        final SmsRecordSearchSpecification specification = new SmsRecordSearchSpecification(params, true);
        Page<SmsMsgRecord> page = msgRecordMapper
                .selectPage(params.toPage(),
                        specification.toPredicate(Wrappers.<SmsMsgRecord>lambdaQuery()));
        final DtoCollection<MsgRecordDto> dtoCollection = new DtoCollection<>();
        // isNotEmpty is false for a null or empty list, so no rows gives an empty collection with
        // SUCCESS. The totals still come from the page, for example 0 elements and 0 pages.
        if (CollectionUtils.isNotEmpty(page.getRecords())) {
            page.getRecords().forEach(x -> dtoCollection.add(builder.build(x)));
        }
        dtoCollection.setTotalElements(page.getTotal());
        dtoCollection.setTotalPages(page.getPages());
        return new ApiResult(SUCCESS, "查询数据成功", dtoCollection);
    }

    @Override
    public ApiResult listTenantRecords(MsgRecordSearchDto params) {
        if (StringUtils.isBlank(params.getSystemId())) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }
        if (StringUtils.isBlank(params.getTenantId())) {
            return new ApiResult(PARAMS_BLANK, "租户ID不能为空");
        }

        final SmsRecordSearchSpecification specification = new SmsRecordSearchSpecification(params, false);
        Page<SmsMsgRecord> page = msgRecordMapper
                .selectPage(params.toPage(),
                        specification.toPredicate(Wrappers.<SmsMsgRecord>lambdaQuery()));
        final DtoCollection<MsgRecordDto> dtoCollection = new DtoCollection<>();
        if (CollectionUtils.isNotEmpty(page.getRecords())) {
            page.getRecords().forEach(x -> dtoCollection.add(builder.build(x)));
        }
        dtoCollection.setTotalElements(page.getTotal());
        dtoCollection.setTotalPages(page.getPages());
        return new ApiResult(SUCCESS, "查询数据成功", dtoCollection);
    }

    @Override
    public ApiResult listSystemRecords(MsgRecordSearchDto params) {
        if (StringUtils.isBlank(params.getSystemId())) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }

        final SmsRecordSearchSpecification specification = new SmsRecordSearchSpecification(params, false);
        Page<SmsMsgRecord> page = msgRecordMapper
                .selectPage(params.toPage(),
                        specification.toPredicate(Wrappers.<SmsMsgRecord>lambdaQuery()));
        final DtoCollection<MsgRecordDto> dtoCollection = new DtoCollection<>();
        if (CollectionUtils.isNotEmpty(page.getRecords())) {
            page.getRecords().forEach(x -> dtoCollection.add(builder.build(x)));
        }
        dtoCollection.setTotalElements(page.getTotal());
        dtoCollection.setTotalPages(page.getPages());
        return new ApiResult(SUCCESS, "查询数据成功", dtoCollection);
    }

    /**
     * Returns Object so one call can carry either outcome. Any throwable from the select becomes a
     * DATABASE_ERROR result that includes the exception message, and a missing row becomes
     * RECORD_NOT_EXIST. Otherwise the entity itself is returned.
     */
    private Object findRecordById(long id) {
        SmsMsgRecord smsMsgRecord = null;
        try {
            smsMsgRecord = msgRecordMapper.selectById(id);
        } catch (Throwable e) {
            BizLogger.warn("Find sms record by id={} failed ", id, e);
            return new ApiResult(DATABASE_ERROR, "查询记录时，数据库操作异常[" + e.getMessage() + "]");
        }
        if (smsMsgRecord == null) {
            return new ApiResult(RECORD_NOT_EXIST, "记录不存在");
        }
        return smsMsgRecord;
    }
}
