/*
 * Builds a MsgTemplateDto directly on the base builder, copying template identity, tenant scope,
 * display fields and the message subject and body.
 */
package com.meltera.idp.notify.infrastructure.builder;

import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateDto;
import com.meltera.idp.notify.domain.MsgTemplate;

import java.nio.charset.Charset;

public class MsgTemplateDtoBuilder<D extends MsgTemplate> extends DomainDtoBuilderImpl<MsgTemplateDto, D> {
    @Override
    public MsgTemplateDto newDomainDto() {
        return new MsgTemplateDto();
    }

    @Override
    public void bind(MsgTemplateDto dto, D domainEntity) {
        // The base bind runs first, so the id and timestamps are set before the template fields.
        super.bind(dto, domainEntity);
        dto.setSystemId(domainEntity.getSystemId());
        dto.setTenantId(domainEntity.getTenantId());
        dto.setName(domainEntity.getName());
        dto.setDescription(domainEntity.getDescription());
        dto.setEnabled(domainEntity.isEnabled());
        dto.setSubject(domainEntity.getSubject());
        // Content is stored as bytes and decoded as UTF-8 here, so the stored bytes must be UTF-8
        // encoded for the text to round-trip.
        dto.setContent(new String(domainEntity.getContent(), Charset.forName("UTF-8")));
        dto.setBusinessId(domainEntity.getBusinessId());
        dto.setMimeType(domainEntity.getMimeType());
        dto.setExternalId(domainEntity.getExternalId());
        dto.setInternationId(domainEntity.getInternationId());
    }
}
