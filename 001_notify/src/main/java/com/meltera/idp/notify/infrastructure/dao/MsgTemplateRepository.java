/*
 * Data access for templates of any MsgTemplate subtype T, combining lookup by id or business key
 * with tenant-wide and system-wide deletion.
 */
package com.meltera.idp.notify.infrastructure.dao;

import com.meltera.idp.notify.domain.MsgTemplate;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface MsgTemplateRepository<T extends MsgTemplate> extends JpaSpecificationExecutor<T> {

    T findByTemplateId(long templateId);

    /**
     * #{#entityName} resolves to the entity name of the concrete T, so one query serves every
     * template subtype.
     */
    @Query("select o from #{#entityName} o where o.systemId = ?1 and o.tenantId = ?2 and o.businessId = ?3")
    T findByBusinessId(String systemId, String tenantId, String businessId);

    <S extends T> S saveAndFlush(T entity);

    void delete(T entity);

    @Modifying
    @Query("delete from #{#entityName} o where o.systemId = ?1 and o.tenantId = ?2")
    void deleteAllByTenantId(String systemId, String tenantId);

    void deleteAllBySystemId(String systemId);

}
