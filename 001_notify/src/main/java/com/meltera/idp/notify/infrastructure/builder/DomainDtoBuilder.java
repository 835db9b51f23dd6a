/*
 * Declares the contract for turning a persisted JPA domain entity into its matching DTO type.
 */
package com.meltera.idp.notify.infrastructure.builder;

import com.meltera.idp.notify.commons.infrastructure.dto.DomainDto;
import com.meltera.micro.commons.domain.AbstractJpaDomain;

public interface DomainDtoBuilder<T extends DomainDto, D extends AbstractJpaDomain> {

    T build(D domainEntity);
}
