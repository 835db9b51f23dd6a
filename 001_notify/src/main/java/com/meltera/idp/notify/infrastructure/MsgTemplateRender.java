/*
 * Renders Groovy SimpleTemplateEngine templates with a parameter map. render returns the text or
 * an ApiResult error, so callers must check the returned type. renderToBytes returns UTF-8 bytes,
 * or null on any failure.
 */
package com.meltera.idp.notify.infrastructure;

import static com.meltera.idp.notify.commons.NotifyErrorCode.SEND_TEMPLATE_REND_ERROR;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;

import groovy.lang.MissingPropertyException;
import groovy.text.SimpleTemplateEngine;

import java.nio.charset.Charset;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息模板渲染器<br>
 *
 */
public class MsgTemplateRender {

    private static Logger LOG = LoggerFactory.getLogger(MsgTemplateRender.class);
    /**
     * A single engine serves every call, but each call compiles its template again.
     */
    private SimpleTemplateEngine engine = new SimpleTemplateEngine();


    /**
     * 将模板和params合并成String
     *
     * @param template 模板
     * @param params   渲染参数
     * @return
     */
    public Object render(String template, Map<String, Object> params) {
        try {
            return engine.createTemplate(template).make(params).toString();
        } catch (MissingPropertyException e){
            // A template that uses a variable absent from params throws this exception. For
            // example, ${code} rendered with empty params reports [code].
            return new ApiResult(SEND_TEMPLATE_REND_ERROR, "渲染模板失败,缺少参数["+e.getProperty()+"]");
        } catch (Throwable e) {
            // Any other failure, including Errors since Throwable is caught, is logged and
            // returned as a generic render error.
            LOG.warn(e.getMessage(), e);
            return new ApiResult(SEND_TEMPLATE_REND_ERROR, "渲染模板失败");
        }
    }


    public byte[] renderToBytes(String template, Map<String, Object> params) {
        try {
            return engine.createTemplate(template).make(params).toString().getBytes(Charset.forName("UTF-8"));
        } catch (Throwable e) {
            LOG.warn(e.getMessage(), e);
            // Unlike render, a missing parameter is not reported on its own; every failure is
            // logged and yields null.
            return null;
        }
    }
}
