/*
 * Exercises the SMS template service through the started context: creating, looking up, updating,
 * freezing, resuming and deleting templates either by id or by system, tenant and business id,
 * plus filtered paged listing and bulk deletes. The form helper builds an enabled text template in
 * the test's system whose name is derived from its business id, and create asserts success before
 * returning the stored template. Refusals are checked by status: 13901 for blank or malformed
 * input, 13002 once a template has been deleted, and 13003 for a repeated business id in one
 * tenant.
 */
package com.meltera.idp.notify.sms;

import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.DtoCollection;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateBIDDto;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateDto;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateFormDto;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateSearchDto;
import com.meltera.idp.notify.sms.service.impl.LocalNotifySmsTemplateService;

import java.time.LocalDate;

import org.apache.commons.lang.StringUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class TemplateServiceTest extends SmsContextTest {

    @Autowired
    private LocalNotifySmsTemplateService service;

    private MsgTemplateFormDto form(String tenantId, String businessId) {
        MsgTemplateFormDto form = new MsgTemplateFormDto();
        form.setSystemId(systemId);
        form.setTenantId(tenantId);
        form.setBusinessId(businessId);
        form.setName("name-" + businessId);
        // Content with a placeholder is stored as written, not rendered, as the first test checks.
        form.setContent("验证码 ${code}");
        form.setMimeType("text");
        form.setEnabled(true);
        return form;
    }

    private MsgTemplateDto create(String tenantId, String businessId) {
        ApiResult result = service.createTemplate(form(tenantId, businessId));
        assertThat(result.getStatus()).as(result.getMessage()).isZero();
        return (MsgTemplateDto) result.getData();
    }

    @SuppressWarnings("unchecked")
    private DtoCollection<MsgTemplateDto> page(ApiResult result) {
        assertThat(result.getStatus()).as(result.getMessage()).isZero();
        // Callers get the page only after a zero status, so a failure shows the service's message.
        return (DtoCollection<MsgTemplateDto>) result.getData();
    }

    @Test
    void createLookupUpdateFreezeResumeDeleteById() {
        MsgTemplateDto created = create("t1", "login");
        assertThat(created.getContent()).isEqualTo("验证码 ${code}");
        assertThat(created.getMimeType()).isEqualTo("text");
        // A template created without an external id reports it as empty, not null.
        assertThat(created.getExternalId()).isEmpty();
        assertThat(created.getCreateTime()).isNotNull();

        MsgTemplateFormDto update = form("t1", "login");
        update.setName("renamed");
        update.setContent("新内容");
        update.setExternalId("SMS_1");
        // One update replaces name, content and external id together, and lookup shows all three.
        assertThat(service.updateTemplate(created.getId(), update).getStatus()).isZero();
        MsgTemplateDto found = (MsgTemplateDto) service.lookupTemplate(created.getId()).getData();
        assertThat(found.getName()).isEqualTo("renamed");
        assertThat(found.getContent()).isEqualTo("新内容");
        assertThat(found.getExternalId()).isEqualTo("SMS_1");

        // Freeze and resume return the changed template, and each following lookup confirms the
        // flag was stored.
        assertThat(((MsgTemplateDto) service.frozenTemplate(created.getId()).getData()).isEnabled()).isFalse();
        assertThat(((MsgTemplateDto) service.lookupTemplate(created.getId()).getData()).isEnabled()).isFalse();
        assertThat(((MsgTemplateDto) service.resumeTemplate(created.getId()).getData()).isEnabled()).isTrue();
        assertThat(((MsgTemplateDto) service.lookupTemplate(created.getId()).getData()).isEnabled()).isTrue();

        assertThat(service.deleteTemplate(created.getId()).getStatus()).isZero();
        // After delete every id-based operation, a second delete included, returns 13002.
        assertThat(service.lookupTemplate(created.getId()).getStatus()).isEqualTo(13002);
        assertThat(service.updateTemplate(created.getId(), update).getStatus()).isEqualTo(13002);
        assertThat(service.frozenTemplate(created.getId()).getStatus()).isEqualTo(13002);
        assertThat(service.resumeTemplate(created.getId()).getStatus()).isEqualTo(13002);
        assertThat(service.deleteTemplate(created.getId()).getStatus()).isEqualTo(13002);
    }

    @Test
    void createRefusesBadFieldsAndDuplicateBusinessId() {
        MsgTemplateFormDto blank = form("t1", "dup");
        blank.setName(" ");
        // A name of a single space counts as blank and is refused with 13901.
        assertThat(service.createTemplate(blank).getStatus()).isEqualTo(13901);
        // A tenant id of 65 characters is refused with 13901.
        MsgTemplateFormDto tooLong = form(StringUtils.repeat("t", 65), "dup");
        assertThat(service.createTemplate(tooLong).getStatus()).isEqualTo(13901);

        create("t1", "dup");
        // The same business id in the same tenant is refused with 13003, while create in t2
        // succeeds, so the business id is unique per tenant only.
        assertThat(service.createTemplate(form("t1", "dup")).getStatus()).isEqualTo(13003);
        create("t2", "dup");
    }

    @Test
    void operationsByBusinessId() {
        MsgTemplateDto created = create("t1", "bid");
        // This key finds the template by system, tenant and business id instead of by id.
        MsgTemplateBIDDto key = new MsgTemplateBIDDto();
        key.setSystemId(systemId);
        key.setTenantId("t1");
        key.setBusinessId("bid");
        assertThat(((MsgTemplateDto) service.lookupTemplate(key).getData()).getId()).isEqualTo(created.getId());
        assertThat(((MsgTemplateDto) service.frozenTemplate(key).getData()).isEnabled()).isFalse();
        assertThat(((MsgTemplateDto) service.resumeTemplate(key).getData()).isEnabled()).isTrue();
        assertThat(service.deleteTemplate(key).getStatus()).isZero();
        assertThat(service.lookupTemplate(key).getStatus()).isEqualTo(13002);
        assertThat(service.frozenTemplate(key).getStatus()).isEqualTo(13002);
        assertThat(service.resumeTemplate(key).getStatus()).isEqualTo(13002);
        assertThat(service.deleteTemplate(key).getStatus()).isEqualTo(13002);
        key.setBusinessId(" ");
        // A blank business id is refused with 13901, not the 13002 an absent template gives.
        assertThat(service.lookupTemplate(key).getStatus()).isEqualTo(13901);
    }

    @Test
    void listsFilterPageAndCount() {
        create("t1", "a");
        create("t1", "b");
        create("t2", "a");
        MsgTemplateSearchDto search = new MsgTemplateSearchDto();
        search.setSystemId(systemId);
        // With only the system id set, the list counts all three templates.
        assertThat(page(service.list(search)).getTotalElements()).isEqualTo(3);

        // Ascending by business id the rows are a, a, b; with size 2 and pages counted from zero,
        // page 1 is the second page and holds only b.
        search.setSize(2);
        search.setPage(1);
        search.setOrder("businessId");
        search.setSort("asc");
        DtoCollection<MsgTemplateDto> second = page(service.listSystemTemplates(search));
        assertThat(second.getTotalElements()).isEqualTo(3);
        assertThat(second.getTotalPages()).isEqualTo(2);
        assertThat(second.getContent()).extracting(MsgTemplateDto::getBusinessId).containsExactly("b");

        MsgTemplateSearchDto byTenant = new MsgTemplateSearchDto();
        byTenant.setSystemId(systemId);
        byTenant.setTenantId("t1");
        byTenant.setBusinessId("a");
        byTenant.setName("name-a");
        // Today as both ends includes templates created today, so only the t1/a template matches
        // all the filters.
        String today = LocalDate.now().toString();
        byTenant.setBeginDate(today);
        byTenant.setFinalDate(today);
        assertThat(page(service.listTenantTemplates(byTenant)).getContent()).extracting(MsgTemplateDto::getTenantId).containsExactly("t1");
        // A begin date of tomorrow with no final date excludes everything, and so does a final
        // date of yesterday with no begin date, so each end of the range works alone.
        byTenant.setBeginDate(LocalDate.now().plusDays(1).toString());
        byTenant.setFinalDate(null);
        assertThat(page(service.listTenantTemplates(byTenant)).getTotalElements()).isZero();
        byTenant.setBeginDate(null);
        byTenant.setFinalDate(LocalDate.now().minusDays(1).toString());
        assertThat(page(service.listTenantTemplates(byTenant)).getTotalElements()).isZero();

        // A blank tenant id and a null system id are each refused with 13901.
        byTenant.setTenantId(" ");
        assertThat(service.listTenantTemplates(byTenant).getStatus()).isEqualTo(13901);
        search.setSystemId(null);
        assertThat(service.listSystemTemplates(search).getStatus()).isEqualTo(13901);
    }

    @Test
    void deleteAllOfTenantThenOfSystem() {
        create("t1", "a");
        create("t2", "a");
        MsgTemplateSearchDto search = new MsgTemplateSearchDto();
        search.setSystemId(systemId);
        // Deleting tenant t1's templates leaves only t2's, and deleting the system's then leaves
        // none.
        assertThat(service.deleteAllTenantTemplates(systemId, "t1").getStatus()).isZero();
        assertThat(page(service.list(search)).getContent()).extracting(MsgTemplateDto::getTenantId).containsExactly("t2");
        assertThat(service.deleteAllSystemTemplates(systemId).getStatus()).isZero();
        assertThat(page(service.list(search)).getTotalElements()).isZero();
        // An empty tenant id or a null system id is refused with 13901.
        assertThat(service.deleteAllTenantTemplates(systemId, "").getStatus()).isEqualTo(13901);
        assertThat(service.deleteAllSystemTemplates(null).getStatus()).isEqualTo(13901);
    }
}
