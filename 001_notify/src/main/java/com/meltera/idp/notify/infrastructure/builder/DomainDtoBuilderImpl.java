/*
 * Template-method base for entity-to-DTO builders: build creates an empty DTO through the subclass
 * factory, then fills it through bind, so each subclass only supplies the DTO instance and any
 * extra fields.
 */
package com.meltera.idp.notify.infrastructure.builder;

import com.meltera.idp.notify.commons.infrastructure.dto.DomainDto;
import com.meltera.micro.commons.domain.AbstractJpaDomain;

public abstract class DomainDtoBuilderImpl<T extends DomainDto, D extends AbstractJpaDomain> implements DomainDtoBuilder<T, D> {
    @Override
    public T build(D domainEntity) {
        T dto = newDomainDto();
        bind(dto, domainEntity);
        return dto;
    }

    public abstract T newDomainDto();

    public void bind(T dto, D domainEntity) {
        dto.setId(domainEntity.id());
        dto.setCreateTime(domainEntity.createTime());
        dto.setUpdatedTime(domainEntity.updatedTime());
    }
}
