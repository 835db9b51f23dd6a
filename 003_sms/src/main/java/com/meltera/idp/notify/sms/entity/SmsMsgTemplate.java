/*
 * Stores SMS message templates in table sms_msg_template, using only the inherited MsgTemplate
 * fields.
 */
package com.meltera.idp.notify.sms.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.meltera.idp.notify.domain.MsgTemplate;

@TableName("sms_msg_template")
public class SmsMsgTemplate extends MsgTemplate {


}
