/*
 * Copies the full set of message record fields, from addressing and recipient data to content and
 * status, after the base id and timestamps.
 */
package com.meltera.idp.notify.infrastructure.builder;

import com.meltera.idp.notify.commons.infrastructure.dto.msg.MsgRecordDto;
import com.meltera.idp.notify.domain.MsgRecord;

public abstract class MsgRecordDtoBuilder<T extends MsgRecordDto, D extends MsgRecord> extends DomainDtoBuilderImpl<T, D> {

    @Override
    public void bind(T dto, D domainEntity) {
        // Calling super first fills the id and the creation and update times before the record
        // fields; subclasses overriding bind should chain the same way.
        super.bind(dto, domainEntity);
        dto.setSystemId(domainEntity.getSystemId());
        dto.setTenantId(domainEntity.getTenantId());
        dto.setTemplateId(domainEntity.getTemplateId());
        dto.setBusinessId(domainEntity.getBusinessId());
        dto.setUserUniqueId(domainEntity.getUserUniqueId());
        dto.setUserDisplayName(domainEntity.getUserDisplayName());
        dto.setRecipient(domainEntity.getRecipient());
        dto.setSubject(domainEntity.getSubject());
        dto.setContent(domainEntity.getContent());
        dto.setMimeType(domainEntity.getMimeType());
        dto.setStatus(domainEntity.getStatus());
    }
}
