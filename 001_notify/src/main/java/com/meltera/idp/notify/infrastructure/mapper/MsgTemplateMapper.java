package com.meltera.idp.notify.infrastructure.mapper;

import com.meltera.idp.notify.domain.MsgTemplate;
import com.meltera.idp.notify.mapper.CommonMapper;

/**
 * Template queries; each template type's mapper implements them on its own table.
 */
public interface MsgTemplateMapper<T extends MsgTemplate> extends CommonMapper<T> {

    T findByTemplateId(long templateId);

    T findByBusinessId(String systemId, String tenantId, String businessId);

    void deleteAllByTenantId(String systemId, String tenantId);

    /**
     * Removes the templates of every tenant in the given system.
     */
    void deleteAllBySystemId(String systemId);
}
