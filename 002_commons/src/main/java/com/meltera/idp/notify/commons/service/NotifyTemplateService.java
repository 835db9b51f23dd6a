/*
 * Declares template operations in two forms: one addressed by numeric id and one addressed by the
 * system, tenant and business-id key of MsgTemplateBIDDto. It also declares three listings that
 * take MsgTemplateSearchDto. Every method returns an ApiResult, and none declares a checked
 * exception, so outcomes are read from the result's status.
 */
package com.meltera.idp.notify.commons.service;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateBIDDto;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateFormDto;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateSearchDto;

/**
 * Template operations, by template id or by system, tenant and business id.
 */
public interface NotifyTemplateService {

    ApiResult lookupTemplate(long id);

    /**
     * Only the id form can update; the BID key supports lookup, delete, resume and frozen but has
     * no update, and neither form creates.
     */
    ApiResult updateTemplate(long id, MsgTemplateFormDto params);

    ApiResult deleteTemplate(long id);

    ApiResult resumeTemplate(long id);

    ApiResult frozenTemplate(long id);

    ApiResult lookupTemplate(MsgTemplateBIDDto dto);

    ApiResult deleteTemplate(MsgTemplateBIDDto dto);

    ApiResult resumeTemplate(MsgTemplateBIDDto dto);

    ApiResult frozenTemplate(MsgTemplateBIDDto dto);

    ApiResult list(MsgTemplateSearchDto params);

    ApiResult listSystemTemplates(MsgTemplateSearchDto params);

    ApiResult listTenantTemplates(MsgTemplateSearchDto params);
}
