/*
 * Concrete builder for dynamic engines: it creates a DynamicMsgEngineDto and adds the engine type
 * and configuration to the common engine fields.
 */
package com.meltera.idp.notify.infrastructure.builder;

import com.meltera.idp.notify.commons.infrastructure.dto.engine.DynamicMsgEngineDto;
import com.meltera.idp.notify.domain.DynamicMsgEngine;

import java.util.Base64;

public class MsgEngineDtoBuilderDynamicImpl<D extends DynamicMsgEngine> extends MsgEngineDtoBuilder<DynamicMsgEngineDto, D> {
    @Override
    public DynamicMsgEngineDto newDomainDto() {
        return new DynamicMsgEngineDto();
    }

    @Override
    public void bind(DynamicMsgEngineDto dto, D domainEntity) {
        super.bind(dto, domainEntity);
        dto.setEngineType(domainEntity.getEngineType());
        // The configuration is held as raw bytes, so it is Base64-encoded into a string the DTO
        // can carry.
        dto.setEngineJsonConfig(Base64.getEncoder().encodeToString(domainEntity.getEngineJsonConfig()));
    }
}
