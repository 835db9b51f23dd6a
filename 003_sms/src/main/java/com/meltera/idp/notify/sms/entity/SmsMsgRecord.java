/*
 * Stores SMS send records in table sms_record, using only the inherited MsgRecord fields.
 */
package com.meltera.idp.notify.sms.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.meltera.idp.notify.domain.MsgRecord;

@TableName("sms_record")
public class SmsMsgRecord extends MsgRecord {


}
