/*
 * Spring Data repository for SmsSendConfig.
 */
package com.meltera.idp.notify.sms.infrastructure.dao;

import com.meltera.idp.notify.sms.domain.SmsSendConfig;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SmsSendConfigRepository extends JpaRepository<SmsSendConfig, Long> {
    /**
     * Derived query whose parameters come tenant first, then system, the reverse of the other
     * repositories.
     */
    SmsSendConfig findByTenantIdAndSystemId(String tenantId, String system);
}
