/*
 * Turns a RestTemplate failure into an ApiResult error, logging it with the current request id
 * first.
 */
package com.meltera.idp.notify.commons.http;

import static com.meltera.idp.notify.commons.NotifyErrorCode.REMOTE_SERVER_COMMON_ERROR;
import static com.meltera.idp.notify.commons.NotifyErrorCode.UNKNOWN_ERROR;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.micro.commons.web.filter.RIDHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;

/**
 * HTTP请求异常处理
 */
public class RestClientExceptionHandler {

    private static Logger LOG = LoggerFactory.getLogger(RestClientExceptionHandler.class);

    /**
     * 将HTTP请求异常转换为返回结果
     *
     * @param e              请求异常
     * @param defaultMessage 非HTTP状态异常时返回的信息
     * @return 错误结果
     */
    public ApiResult handle(RestClientException e, String defaultMessage) {
        // With both placeholders filled, SLF4J treats the trailing exception as the throwable and
        // logs its stack trace.
        LOG.warn("[{}]- [{}]", RIDHolder.id(), defaultMessage, e);

        if (e instanceof HttpStatusCodeException) {
            HttpStatusCodeException error = (HttpStatusCodeException) e;
            // Status errors keep the remote status and message under REMOTE_SERVER_COMMON_ERROR,
            // e.g. HTTP_STATUS[401];MSG:[...].
            return new ApiResult(REMOTE_SERVER_COMMON_ERROR, "HTTP_STATUS[" + error.getStatusCode().value() + "];MSG:[" + e.getMessage() + "]");

        } else {
            // Other failures, such as connection errors, give UNKNOWN_ERROR with the caller's
            // message.
            return new ApiResult(UNKNOWN_ERROR, defaultMessage);
        }
    }
}
