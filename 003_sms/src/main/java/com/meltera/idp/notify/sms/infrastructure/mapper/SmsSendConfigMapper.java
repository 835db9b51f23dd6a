/*
 * MyBatis-Plus mapper for the per-system, per-tenant SMS send switch. Its one lookup matches
 * tenant id and system id together and takes the tenant first; the sender selector and the
 * send-config service both read it.
 */
package com.meltera.idp.notify.sms.infrastructure.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.meltera.idp.notify.mapper.CommonMapper;
import com.meltera.idp.notify.sms.entity.SmsSendConfig;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SmsSendConfigMapper extends CommonMapper<SmsSendConfig> {

    default SmsSendConfig findByTenantIdAndSystemId(String tenantId, String systemId) {
        LambdaQueryWrapper<SmsSendConfig> query = new LambdaQueryWrapper<>();
        query.eq(SmsSendConfig::getTenantId, tenantId)
                .eq(SmsSendConfig::getSystemId, systemId);
        return selectOne(query);
    }
}
