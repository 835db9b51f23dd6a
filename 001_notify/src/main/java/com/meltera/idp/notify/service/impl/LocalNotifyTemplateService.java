/*
 * Runs template create, read, update, delete, enable and disable against one entity type T, plus
 * paged listing. Single-template operations find the entity in one of two ways: by numeric id
 * through findByTemplateId, or by system, tenant and business id through findTemplate. Both routes
 * end in the shared doDelete, doResume or doFrozen helpers. The three list methods build a
 * TemplateSearchSpecification predicate over a lambda query on T's runtime class, page it with
 * selectPage, and map each record through newMsgTemplateDto. Every mapper call is wrapped in a
 * catch of Throwable that turns the failure into a result carrying the exception message.
 */
package com.meltera.idp.notify.service.impl;

import static com.meltera.idp.notify.commons.NotifyErrorCode.DATABASE_ERROR;
import static com.meltera.idp.notify.commons.NotifyErrorCode.PARAMS_BLANK;
import static com.meltera.idp.notify.commons.NotifyErrorCode.SUCCESS;
import static com.meltera.idp.notify.commons.NotifyErrorCode.TEMPLATE_EXIST_N;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.DtoCollection;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateBIDDto;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateDto;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateFormDto;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateSearchDto;
import com.meltera.idp.notify.commons.service.NotifyTemplateService;
import com.meltera.idp.notify.domain.MsgTemplate;
import com.meltera.idp.notify.infrastructure.builder.MsgTemplateDtoBuilder;
import com.meltera.idp.notify.infrastructure.mapper.MsgTemplateMapper;
import com.meltera.idp.notify.infrastructure.specification.TemplateSearchSpecification;
import com.meltera.idp.notify.infrastructure.validator.MsgTemplateValidator;
import com.meltera.micro.commons.web.filter.RIDHolder;

import java.nio.charset.Charset;
import java.util.Base64;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.transaction.annotation.Transactional;

/**
 * Template operations shared by every concrete template type. Subclasses supply the validator, the
 * mapper, a fresh entity and the content encoding. Outcomes are reported through ApiResult
 * codes, never thrown: 0 success, 13002 not found, 13901 missing input, 13910 database error.
 */
public abstract class LocalNotifyTemplateService<T extends MsgTemplate> implements NotifyTemplateService {

    /**
     * Static and declared on the base class, so subclasses log under this class's name unless they
     * shadow it.
     */
    protected static Logger LOG = LoggerFactory.getLogger(LocalNotifyTemplateService.class);

    protected abstract MsgTemplateValidator<T> getMsgTemplateValidator();

    protected abstract MsgTemplateMapper<T> getMsgTemplateMapper();

    /**
     * Returns false by default. A subclass that overrides it to true makes updateTemplate
     * Base64-decode the submitted content instead of taking its UTF-8 bytes.
     */
    protected boolean isTemplateBase64Encoding() {
        return false;
    }

    /**
     * Used by createTemplate for the new entity, and by the list methods only to get the concrete
     * class for the lambda query, so it must return an instance of the real entity class.
     */
    protected abstract T newInstance();

    protected MsgTemplateDtoBuilder<T> builder = new MsgTemplateDtoBuilder<>();

    /**
     * Every successful result that carries a template goes through this hook, so overriding it
     * changes the DTO shape of all of them.
     */
    protected MsgTemplateDto newMsgTemplateDto(T template) {
        return builder.build(template);
    }

    @Transactional
    public ApiResult createTemplate(MsgTemplateFormDto params) {
        // A null result means validation passed; any non-null result is returned to the caller
        // unchanged and nothing is saved.
        ApiResult result = getMsgTemplateValidator().validateOnCreate(params);
        if (result != null) {
            LOG.info("[{}]- Create template failed, reason :{}", RIDHolder.id(), result.getMessage());
            return result;
        }
        T template = newInstance();

        // Only form values are copied onto the fresh entity, including systemId, tenantId and
        // businessId, which updateTemplate never touches afterwards.
        template.setSystemId(params.getSystemId());
        template.setTenantId(params.getTenantId());
        template.setName(params.getName());
        template.setDescription(params.getDescription());
        template.setEnabled(params.isEnabled());
        template.setSubject(params.getSubject());
        // The content string is stored as UTF-8 bytes.
        template.setContent(params.getContent().getBytes(Charset.forName("UTF-8")));
        template.setBusinessId(params.getBusinessId());
        template.setMimeType(params.getMimeType());
        // Blank ids are normalised, so null or "  " becomes "" while "A1" is kept.
        template.setExternalId(getAliTemplateCode(params.getExternalId()));
        template.setInternationId(getAliTemplateCode(params.getInternationId()));

        // A persistence failure is returned as DATABASE_ERROR with the exception message, not
        // thrown.
        try {
            getMsgTemplateMapper().saveAndFlush(template);
        } catch (Throwable e) {
            LOG.warn("[{}]- Create template failed", RIDHolder.id(), e);
            return new ApiResult(DATABASE_ERROR, "数据库操作异常[" + e.getMessage() + "]");
        }
        return new ApiResult(SUCCESS, "新增模板成功", newMsgTemplateDto(template));
    }

    /**
     * Uses commons-lang isNotBlank: null, empty and whitespace-only input all give "", and any
     * other value is returned untrimmed, so " A1 " stays " A1 ".
     */
    private String getAliTemplateCode(String externalId) {
        return StringUtils.isNotBlank(externalId) ? externalId : "";
    }

    @Override
    public ApiResult lookupTemplate(long id) {
        // Declared outside the try so that the not-found check below can tell a missing row apart
        // from a query failure.
        T template = null;
        try {
            template = getMsgTemplateMapper().findByTemplateId(id);
        } catch (Throwable e) {
            LOG.warn("[{}]- Search template by id={} failed", RIDHolder.id(), id, e);
            return new ApiResult(DATABASE_ERROR, "数据库操作异常[" + e.getMessage() + "]");
        }
        if (template == null) {
            return new ApiResult(TEMPLATE_EXIST_N, "模板不存在");
        }
        return new ApiResult(SUCCESS, "查询模板成功", newMsgTemplateDto(template));
    }

    /**
     * Order matters here: the entity is loaded first because validateOnUpdate needs the stored
     * template as well as the form, and fields are only overwritten after it passes.
     */
    @Transactional
    @Override
    public ApiResult updateTemplate(long id, MsgTemplateFormDto params) {
        T template = null;
        try {
            template = getMsgTemplateMapper().findByTemplateId(id);
        } catch (Throwable e) {
            LOG.warn("[{}]- Search template by id={} failed", RIDHolder.id(), id, e);
            return new ApiResult(DATABASE_ERROR, "查询模板时数据库操作异常[" + e.getMessage() + "]");
        }
        if (template == null) {
            return new ApiResult(TEMPLATE_EXIST_N, "模板不存在");
        }

        ApiResult result = getMsgTemplateValidator().validateOnUpdate(template, params);
        if (result != null) {
            LOG.info("[{}]- Update template by id={} failed, reason :{}", RIDHolder.id(), id, result.getMessage());
            return result;
        }
        // systemId, tenantId and businessId are left as stored, so an update cannot move a
        // template to another owner or business id.
        template.setName(params.getName());
        template.setDescription(params.getDescription());
        template.setEnabled(params.isEnabled());
        template.setSubject(params.getSubject());
        // With Base64 encoding the content is decoded to raw bytes; input that is not valid Base64
        // makes the decoder throw IllegalArgumentException before the try below.
        if (isTemplateBase64Encoding()) {
            template.setContent(Base64.getDecoder().decode(params.getContent()));
        } else {
            template.setContent(params.getContent().getBytes(Charset.forName("UTF-8")));
        }

        template.setMimeType(params.getMimeType());
        template.setExternalId(getAliTemplateCode(params.getExternalId()));
        template.setInternationId(getAliTemplateCode(params.getInternationId()));


        try {
            getMsgTemplateMapper().saveAndFlush(template);
        } catch (Throwable e) {
            LOG.warn("[{}]- Update template by id={} failed", RIDHolder.id(), id, e);
            return new ApiResult(DATABASE_ERROR, "数据库操作异常[" + e.getMessage() + "]");
        }
        return new ApiResult(SUCCESS, "修改模板成功", newMsgTemplateDto(template));
    }

    /**
     * Same lookup and error mapping as the other id-based methods, then shares the deletion step
     * with the business-id variant.
     */
    @Transactional
    @Override
    public ApiResult deleteTemplate(long id) {
        T template = null;
        try {
            template = getMsgTemplateMapper().findByTemplateId(id);
        } catch (Throwable e) {
            LOG.warn("[{}]- Search template by id={} failed", RIDHolder.id(), id, e);
            return new ApiResult(DATABASE_ERROR, "查询模板时数据库操作异常[" + e.getMessage() + "]");
        }
        if (template == null) {
            return new ApiResult(TEMPLATE_EXIST_N, "模板不存在");
        }
        return doDelete(template);
    }

    /**
     * Reports success even when the template was already enabled; see doResume.
     */
    @Transactional
    @Override
    public ApiResult resumeTemplate(long id) {
        T template = null;
        try {
            template = getMsgTemplateMapper().findByTemplateId(id);
        } catch (Throwable e) {
            LOG.warn("[{}]- Search template by id={} failed", RIDHolder.id(), id, e);
            return new ApiResult(DATABASE_ERROR, "查询模板时数据库操作异常[" + e.getMessage() + "]");
        }
        if (template == null) {
            return new ApiResult(TEMPLATE_EXIST_N, "模板不存在");
        }
        return doResume(template);
    }

    @Transactional
    @Override
    public ApiResult frozenTemplate(long id) {
        T template = null;
        try {
            template = getMsgTemplateMapper().findByTemplateId(id);
        } catch (Throwable e) {
            LOG.warn("[{}]- Frozen template by id={} failed", RIDHolder.id(), id, e);
            return new ApiResult(DATABASE_ERROR, "查询模板时数据库操作异常[" + e.getMessage() + "]");
        }
        if (template == null) {
            return new ApiResult(TEMPLATE_EXIST_N, "模板不存在");
        }
        return doFrozen(template);
    }

    /**
     * Both ids are checked before any database call, systemId first, so if both are blank the
     * systemId message is returned.
     */
    @Modifying
    @Transactional
    public ApiResult deleteAllTenantTemplates(String systemId, String tenantId) {
        if (StringUtils.isBlank(systemId)) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }
        if (StringUtils.isBlank(tenantId)) {
            return new ApiResult(PARAMS_BLANK, "租户ID不能为空");
        }
        try {
            // Removes every template of the tenant within the system in one mapper call; the
            // success result carries no payload.
            getMsgTemplateMapper().deleteAllByTenantId(systemId, tenantId);
        } catch (Throwable e) {
            LOG.warn("[{}]- Delete all tenant template by systemId={} and tenantId={} failed ", RIDHolder.id(), systemId, tenantId, e);
            return new ApiResult(DATABASE_ERROR, "数据库操作异常[" + e.getMessage() + "]");
        }
        return new ApiResult(SUCCESS, "删除数据数据成功");
    }

    @Modifying
    @Transactional
    public ApiResult deleteAllSystemTemplates(String systemId) {
        // Only systemId is required, and every template under that system is removed.
        if (StringUtils.isBlank(systemId)) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }

        try {
            getMsgTemplateMapper().deleteAllBySystemId(systemId);
        } catch (Throwable e) {
            LOG.warn("[{}]- Delete all system template by systemId={} failed", RIDHolder.id(), systemId, e);
            return new ApiResult(DATABASE_ERROR, "数据库操作异常[" + e.getMessage() + "]");
        }
        return new ApiResult(SUCCESS, "删除数据数据成功");
    }

    @Override
    @Transactional(readOnly = true)
    public ApiResult lookupTemplate(MsgTemplateBIDDto dto) {
        // findTemplate returns either the entity or a failure result, so the instanceof test
        // separates the error path from the found template.
        Object result = findTemplate(dto);
        if (result instanceof ApiResult) {
            return (ApiResult) result;
        }
        // The unchecked cast holds because findTemplate returns only an ApiResult or the T loaded
        // by the mapper.
        return new ApiResult(SUCCESS, "查询模板成功", newMsgTemplateDto((T) result));
    }

    @Override
    @Transactional
    public ApiResult deleteTemplate(MsgTemplateBIDDto dto) {
        Object result = findTemplate(dto);
        if (result instanceof ApiResult) {
            return (ApiResult) result;
        }
        return doDelete((T) result);
    }

    @Override
    @Transactional
    public ApiResult resumeTemplate(MsgTemplateBIDDto dto) {
        Object result = findTemplate(dto);
        if (result instanceof ApiResult) {
            return (ApiResult) result;
        }
        return doResume((T) result);
    }

    @Override
    @Transactional
    public ApiResult frozenTemplate(MsgTemplateBIDDto dto) {
        Object result = findTemplate(dto);
        if (result instanceof ApiResult) {
            return (ApiResult) result;
        }
        return doFrozen((T) result);
    }

    @Override
    public ApiResult list(MsgTemplateSearchDto params) {
        IPage<T> page = null;
        try {
            TemplateSearchSpecification<T, MsgTemplateSearchDto> specification = new TemplateSearchSpecification<>(params);
            // newInstance is called only for its runtime class, which types the lambda query;
            // params.toPage supplies the page number and size.
            page = getMsgTemplateMapper().selectPage(params.toPage(), specification.toPredicate(Wrappers.lambdaQuery((Class<T>) newInstance().getClass())));
        } catch (Throwable e) {
            LOG.warn("[{}]- List template failed", RIDHolder.id(), e);
            return new ApiResult(DATABASE_ERROR, "数据库查询异常[" + e.getMessage() + "]");
        }

        DtoCollection<MsgTemplateDto> collection = new DtoCollection<>();
        // Only the current page's records are converted, while total elements and total pages come
        // from the page, so clients can page through the rest.
        for (T template : page.getRecords()) {
            collection.add(newMsgTemplateDto(template));
        }
        collection.setTotalElements(page.getTotal());
        collection.setTotalPages(page.getPages());
        return new ApiResult(SUCCESS, "查询数据成功", collection);
    }

    @Override
    public ApiResult listSystemTemplates(MsgTemplateSearchDto params) {
        // Requires systemId and then runs the same query as list, so all other filtering is left
        // to the specification.
        if (StringUtils.isBlank(params.getSystemId())) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }
        IPage<T> page = null;
        try {
            TemplateSearchSpecification<T, MsgTemplateSearchDto> specification = new TemplateSearchSpecification<>(params);
            page = getMsgTemplateMapper().selectPage(params.toPage(), specification.toPredicate(Wrappers.lambdaQuery((Class<T>) newInstance().getClass())));
        } catch (Throwable e) {
            LOG.warn("[{}]- List system template failed", RIDHolder.id(), e);
            return new ApiResult(DATABASE_ERROR, "数据库查询异常[" + e.getMessage() + "]");
        }

        DtoCollection<MsgTemplateDto> collection = new DtoCollection<>();
        for (T template : page.getRecords()) {
            collection.add(newMsgTemplateDto(template));
        }
        collection.setTotalElements(page.getTotal());
        collection.setTotalPages(page.getPages());
        return new ApiResult(SUCCESS, "查询数据成功", collection);
    }

    @Override
    public ApiResult listTenantTemplates(MsgTemplateSearchDto params) {
        // systemId is checked before tenantId; when both are blank the systemId message is the one
        // returned.
        if (StringUtils.isBlank(params.getSystemId())) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }
        if (StringUtils.isBlank(params.getTenantId())) {
            return new ApiResult(PARAMS_BLANK, "租户ID不能为空");
        }
        IPage<T> page = null;
        try {
            TemplateSearchSpecification<T, MsgTemplateSearchDto> specification = new TemplateSearchSpecification<>(params);
            page = getMsgTemplateMapper().selectPage(params.toPage(), specification.toPredicate(Wrappers.lambdaQuery((Class<T>) newInstance().getClass())));
        } catch (Throwable e) {
            LOG.warn("[{}]- List tenant template failed", RIDHolder.id(), e);
            return new ApiResult(DATABASE_ERROR, "数据库查询异常[" + e.getMessage() + "]");
        }

        DtoCollection<MsgTemplateDto> collection = new DtoCollection<>();
        for (T template : page.getRecords()) {
            collection.add(newMsgTemplateDto(template));
        }
        collection.setTotalElements(page.getTotal());
        collection.setTotalPages(page.getPages());
        return new ApiResult(SUCCESS, "查询数据成功", collection);
    }

    /**
     * 返回找到的模板，或者描述失败原因的 ApiResult。
     */
    private Object findTemplate(MsgTemplateBIDDto dto) {
        // The three ids are checked in order and the first blank one decides the message; for
        // example, a blank tenantId with a blank businessId reports only the tenant.
        if (StringUtils.isBlank(dto.getSystemId())) {
            return new ApiResult(PARAMS_BLANK, "系统ID不能为空");
        }

        if (StringUtils.isBlank(dto.getTenantId())) {
            return new ApiResult(PARAMS_BLANK, "租户ID不能为空");
        }

        if (StringUtils.isBlank(dto.getBusinessId())) {
            return new ApiResult(PARAMS_BLANK, "模板业务ID不能为空");
        }

        try {
            // The lookup is scoped to the system, tenant and business id triple, and a null row
            // becomes TEMPLATE_EXIST_N.
            T template = getMsgTemplateMapper().findByBusinessId(dto.getSystemId(), dto.getTenantId(), dto.getBusinessId());
            if (template != null) {
                return template;
            }
            return new ApiResult(TEMPLATE_EXIST_N, "模板不存在");
        } catch (Throwable e) {
            LOG.warn("[{}]- Search template failed", RIDHolder.id(), e);
            return new ApiResult(DATABASE_ERROR, "数据库操作异常[" + e.getMessage() + "]");
        }

    }


    private ApiResult doResume(T template) {
        // Idempotent: an already enabled template is returned as success without any database
        // write.
        if (!template.isEnabled()) {
            try {
                template.setEnabled(true);
                getMsgTemplateMapper().saveAndFlush(template);
            } catch (Throwable e) {
                LOG.warn("[{}]- Resume template failed", RIDHolder.id(), e);
                return new ApiResult(DATABASE_ERROR, "启用模板时数据库操作异常[" + e.getMessage() + "]");
            }
        }
        return new ApiResult(SUCCESS, "启用查询模板成功", newMsgTemplateDto(template));
    }

    private ApiResult doFrozen(T template) {
        // Mirrors doResume: an already disabled template returns success without saving.
        if (template.isEnabled()) {
            try {
                template.setEnabled(false);
                getMsgTemplateMapper().saveAndFlush(template);
            } catch (Throwable e) {
                LOG.warn("[{}]- Frozen template failed", RIDHolder.id(), e);
                return new ApiResult(DATABASE_ERROR, "禁用模板时数据库操作异常[" + e.getMessage() + "]");
            }
        }
        return new ApiResult(SUCCESS, "禁用模板成功", newMsgTemplateDto(template));
    }

    private ApiResult doDelete(T template) {
        try {
            // Deletes by the id of the loaded entity, so callers must pass the instance they
            // looked up.
            getMsgTemplateMapper().deleteById(template);
        } catch (Throwable e) {
            LOG.warn("[{}]- Delete template failed", RIDHolder.id(), e);
            return new ApiResult(DATABASE_ERROR, "删除模板时数据库操作异常[" + e.getMessage() + "]");
        }
        // Unlike the other success results, no DTO is attached, because the entity no longer
        // exists.
        return new ApiResult(SUCCESS, "删除模板成功");
    }



}
