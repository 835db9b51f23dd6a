package com.meltera.idp.notify.infrastructure.mapper;

import com.meltera.idp.notify.domain.MsgEngine;
import com.meltera.idp.notify.mapper.CommonMapper;

/**
 * Engine queries; each engine type's mapper implements them on its own table.
 */
public interface MsgEngineMapper<T extends MsgEngine> extends CommonMapper<T> {

    /**
     * Expects one engine per system and tenant pair.
     */
    T findBySystemIdAndTenantId(String systemId, String tenantId);

    T findBySystemIdAndTenantIdAndEngineType(String systemId, String tenantId, String engineType);
}
