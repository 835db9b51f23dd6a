package com.meltera.idp.notify.sms.infrastructure;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.RContentBasedMsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateBasedMsgSendReq;
import com.meltera.idp.notify.infrastructure.MsgSender;
import com.meltera.idp.notify.sms.entity.SmsMsgTemplate;

/**
 * 短信消息发送器。
 */
public class SmsMsgSender implements MsgSender<SmsMsgTemplate> {

    /**
     * Never assigned in this class, so it stays 0 unless a subclass sets it.
     */
    protected long version;

    /**
     * Both send methods return SUCCESS, whatever the request holds.
     */
    @Override
    public ApiResult sendMsgByTemplate(TemplateBasedMsgSendReq req, String content, SmsMsgTemplate template) {
        return ApiResult.SUCCESS;
    }

    @Override
    public ApiResult sendMsgByRContent(RContentBasedMsgSendReq req) {
        return ApiResult.SUCCESS;
    }

    public long getVersion() {
        return version;
    }
}
