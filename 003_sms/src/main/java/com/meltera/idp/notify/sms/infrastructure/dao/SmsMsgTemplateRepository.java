/*
 * Spring Data repository for SMS templates that implements the shared MsgTemplateRepository
 * lookups with explicit JPQL and adds bulk deletes scoped to one tenant or a whole system.
 */
package com.meltera.idp.notify.sms.infrastructure.dao;

import com.meltera.idp.notify.infrastructure.dao.MsgTemplateRepository;
import com.meltera.idp.notify.sms.domain.SmsMsgTemplate;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface SmsMsgTemplateRepository extends MsgTemplateRepository<SmsMsgTemplate>, JpaRepository<SmsMsgTemplate, Long> {

    /**
     * Looks a template up by its primary key and returns null when none exists.
     */
    @Override
    @Query("select o from SmsMsgTemplate o where o.id = ?1")
    SmsMsgTemplate findByTemplateId(long templateId);

    /**
     * The unique index on these three columns keeps the result to at most one row.
     */
    @Override
    @Query("select o from SmsMsgTemplate o where o.systemId = ?1 and o.tenantId = ?2 and o.businessId = ?3")
    SmsMsgTemplate findByBusinessId(String systemId , String tenantId , String businessId);

    /**
     * Like the system-wide delete, this bulk delete skips entity callbacks and needs an active
     * transaction.
     */
    @Modifying
    @Query("delete from SmsMsgTemplate o where o.systemId = ?1 and o.tenantId = ?2")
    void deleteAllByTenantId(String system, String tenantId);

    @Modifying
    @Query("delete from SmsMsgTemplate o where o.systemId = ?1")
    void deleteAllBySystemId(String systemId);
}
