/*
 * Adds the fields shared by message engines on top of the base id and timestamps; subclasses must
 * still supply newDomainDto, and overrides of bind should call this one first.
 */
package com.meltera.idp.notify.infrastructure.builder;

import com.meltera.idp.notify.commons.infrastructure.dto.engine.MsgEngineDto;
import com.meltera.idp.notify.domain.MsgEngine;

public abstract class MsgEngineDtoBuilder<T extends MsgEngineDto, D extends MsgEngine> extends DomainDtoBuilderImpl<T, D> {
    @Override
    public void bind(T dto, D domainEntity) {
        super.bind(dto, domainEntity);
        dto.setSystemId(domainEntity.getSystemId());
        dto.setTenantId(domainEntity.getTenantId());
        dto.setName(domainEntity.getName());
        dto.setDescription(domainEntity.getDescription());
        dto.setEnabled(domainEntity.isEnabled());
    }

}
