/*
 * Finds one engine of type T scoped to a given system and tenant pair.
 */
package com.meltera.idp.notify.infrastructure.dao;

import com.meltera.idp.notify.domain.MsgEngine;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface MsgEngineRepository<T extends MsgEngine> extends JpaSpecificationExecutor<T> {

    T findBySystemIdAndTenantId(String systemId, String tenantId);

}
