/*
 * Binds the inherited DynamicMsgEngine fields to table sms_engine and adds no fields of its own.
 */
package com.meltera.idp.notify.sms.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.meltera.idp.notify.domain.DynamicMsgEngine;

@TableName("sms_engine")
public class SmsMsgEngine extends DynamicMsgEngine {

}
