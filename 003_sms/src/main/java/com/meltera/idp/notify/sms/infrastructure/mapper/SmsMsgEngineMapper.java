/*
 * MyBatis-Plus mapper for SMS engine rows. It adds lookups and a delete, each built as a lambda
 * query wrapper whose equality conditions are AND-ed together and handed to the inherited
 * selectOne or delete. The conditions match on system id, tenant id, engine type and the enabled
 * flag.
 */
package com.meltera.idp.notify.sms.infrastructure.mapper;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.meltera.idp.notify.infrastructure.mapper.MsgEngineMapper;
import com.meltera.idp.notify.sms.entity.SmsMsgEngine;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SmsMsgEngineMapper extends MsgEngineMapper<SmsMsgEngine> {


    @Override
    default SmsMsgEngine findBySystemIdAndTenantId(String systemId, String tenantId) {
        return selectOne(Wrappers.<SmsMsgEngine>lambdaQuery()
                .eq(SmsMsgEngine::getSystemId, systemId)
                .eq(SmsMsgEngine::getTenantId, tenantId));
    }

    @Override
    default SmsMsgEngine findBySystemIdAndTenantIdAndEngineType(String systemId, String tenantId, String engineType) {
        return selectOne(Wrappers.<SmsMsgEngine>lambdaQuery()
                .eq(SmsMsgEngine::getSystemId, systemId)
                .eq(SmsMsgEngine::getTenantId, tenantId)
                .eq(SmsMsgEngine::getEngineType, engineType));
    }

    /**
     * Adds enabled = true to the system and tenant match, so a disabled row is treated as absent;
     * the SMS sender selector relies on this. selectOne expects at most one match, and more than
     * one matching row makes it fail rather than pick one.
     */
    default SmsMsgEngine findBySystemIdAndTenantIdAndEnabledIsTrue(String systemId, String tenantId) {
        return selectOne(Wrappers.<SmsMsgEngine>lambdaQuery()
                .eq(SmsMsgEngine::getSystemId, systemId)
                .eq(SmsMsgEngine::getTenantId, tenantId)
                .eq(SmsMsgEngine::getEnabled, true));
    }

    /**
     * Removes every engine row of the system across all of its tenants.
     */
    default void deleteAllBySystemId(String systemId) {
        delete(Wrappers.<SmsMsgEngine>lambdaQuery()
                .eq(SmsMsgEngine::getSystemId, systemId));
    }
}
