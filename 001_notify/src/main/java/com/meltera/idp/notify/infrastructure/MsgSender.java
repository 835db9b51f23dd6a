package com.meltera.idp.notify.infrastructure;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.RContentBasedMsgSendReq;
import com.meltera.idp.notify.commons.infrastructure.dto.msg.TemplateBasedMsgSendReq;
import com.meltera.idp.notify.domain.MsgTemplate;

/**
 * 消息发送器接口<br>
 *
 */
public interface MsgSender<T extends MsgTemplate> {

    /**
     * 通过已准备好的模板、请求和渲染后内容发送信息
     *
     * @param req 消息发送请求
     * @param content 渲染后内容
     * @param template 渲染时的模板
     * @return
     */
    ApiResult sendMsgByTemplate(TemplateBasedMsgSendReq req, String content, T template);

    /**
     * 通过消息请求的内容直接发送，不通过模板
     *
     * @param req
     * @return
     */
    ApiResult sendMsgByRContent(RContentBasedMsgSendReq req);

    /**
     * 在创建实例后调用
     *
     */
    default void initialize() {
    }

    /**
     * 在销毁实例前调用
     */
    default void destroy() {
    }
}
