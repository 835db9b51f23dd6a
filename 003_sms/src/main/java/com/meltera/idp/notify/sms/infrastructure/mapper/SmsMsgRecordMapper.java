/*
 * Registers a MyBatis mapper for SMS send records that adds nothing to the shared CommonMapper
 * operations.
 */
package com.meltera.idp.notify.sms.infrastructure.mapper;

import com.meltera.idp.notify.mapper.CommonMapper;
import com.meltera.idp.notify.sms.entity.SmsMsgRecord;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SmsMsgRecordMapper extends CommonMapper<SmsMsgRecord> {

}
