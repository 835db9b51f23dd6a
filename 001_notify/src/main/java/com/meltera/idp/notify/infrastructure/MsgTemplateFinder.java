package com.meltera.idp.notify.infrastructure;

import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateBasedMsgSendReq;
import com.meltera.idp.notify.domain.MsgTemplate;

/**
 * 根据消息请求查找消息模板<br>
 *
 */
public interface MsgTemplateFinder<T extends MsgTemplate, R extends TemplateBasedMsgSendReq> {
    /**
     * 查找的消息模板
     * @param req
     * @return
     */
    T find(R req);
}
