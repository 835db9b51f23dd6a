/*
 * MyBatis-Plus mapper for SMS templates. It looks templates up by primary key or by system, tenant
 * and business id, and deletes them in bulk for one tenant or a whole system. Each method builds a
 * lambda query of AND-ed equalities and passes it to the inherited selectOne or delete.
 */
package com.meltera.idp.notify.sms.infrastructure.mapper;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.meltera.idp.notify.infrastructure.mapper.MsgTemplateMapper;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SmsMsgTemplateMapper extends MsgTemplateMapper<SmsMsgTemplate> {

    @Override
    default SmsMsgTemplate findByTemplateId(long templateId) {
        return selectOne(Wrappers.<SmsMsgTemplate>lambdaQuery()
                .eq(SmsMsgTemplate::getId, templateId));
    }

    @Override
    default SmsMsgTemplate findByBusinessId(String systemId, String tenantId, String businessId) {
        return selectOne(Wrappers.<SmsMsgTemplate>lambdaQuery()
                .eq(SmsMsgTemplate::getSystemId, systemId)
                .eq(SmsMsgTemplate::getTenantId, tenantId)
                .eq(SmsMsgTemplate::getBusinessId, businessId));
    }

    /**
     * Both ids are part of the match, so only this tenant's templates in this system go; other
     * tenants of the same system keep theirs.
     */
    default void deleteAllByTenantId(String systemId, String tenantId) {
        delete(Wrappers.<SmsMsgTemplate>lambdaQuery()
                .eq(SmsMsgTemplate::getSystemId, systemId)
                .eq(SmsMsgTemplate::getTenantId, tenantId));
    }

    default void deleteAllBySystemId(String systemId) {
        delete(Wrappers.<SmsMsgTemplate>lambdaQuery()
                .eq(SmsMsgTemplate::getSystemId, systemId));
    }
}
