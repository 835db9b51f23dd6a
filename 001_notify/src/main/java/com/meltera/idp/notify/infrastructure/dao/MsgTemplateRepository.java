package com.meltera.idp.notify.infrastructure.dao;

import com.meltera.idp.notify.domain.MsgTemplate;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Specification support lets search code combine optional filters at query time.
 */
public interface MsgTemplateRepository<T extends MsgTemplate> extends JpaSpecificationExecutor<T> {

    T findByTemplateId(long templateId);

    T findByBusinessId(String systemId, String tenantId, String businessId);

    <S extends T> S saveAndFlush(T entity);

    void delete(T entity);

    void deleteAllByTenantId(String systemdId, String tenantId);

    /**
     * Removes the templates of every tenant in the given system.
     */
    void deleteAllBySystemId(String systemdId);

}
