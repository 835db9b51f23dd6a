/*
 * Spring Data repository for SMS send records; JpaSpecificationExecutor lets callers filter and
 * page records with dynamic Specification criteria.
 */
package com.meltera.idp.notify.sms.infrastructure.dao;

import com.meltera.idp.notify.sms.domain.SmsMsgRecord;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface SmsMsgRecordRepository extends JpaRepository<SmsMsgRecord, Long>,JpaSpecificationExecutor<SmsMsgRecord> {
}
