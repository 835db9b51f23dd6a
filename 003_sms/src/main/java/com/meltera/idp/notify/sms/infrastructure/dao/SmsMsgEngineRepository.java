/*
 * Spring Data repository for SmsMsgEngine that pairs JpaRepository CRUD with the shared
 * MsgEngineRepository contract, so generic notify code can load an engine by system and tenant.
 */
package com.meltera.idp.notify.sms.infrastructure.dao;

import com.meltera.idp.notify.infrastructure.dao.MsgEngineRepository;
import com.meltera.idp.notify.sms.domain.SmsMsgEngine;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface SmsMsgEngineRepository extends JpaRepository<SmsMsgEngine, Long>, MsgEngineRepository<SmsMsgEngine> {

    /**
     * Derived from the method name; the unique system and tenant index keeps matches to one, and
     * null comes back when none exists.
     */
    @Override
    SmsMsgEngine findBySystemIdAndTenantId(String system,String tenantId);

    /**
     * Bulk JPQL delete of every tenant's engine for the system; it skips entity callbacks and must
     * run inside a writable transaction.
     */
    @Modifying
    @Query("delete from SmsMsgEngine o where o.systemId = ?1")
    void deleteAllBySystemId(String systemId);

}
