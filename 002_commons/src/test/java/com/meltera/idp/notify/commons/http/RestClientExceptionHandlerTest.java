/*
 * Checks how RestClientExceptionHandler turns a RestClientException into an ApiResult. An HTTP
 * status error gives REMOTE_SERVER_COMMON_ERROR with the status code in the message. Any other
 * error gives UNKNOWN_ERROR with the caller's default message.
 */
package com.meltera.idp.notify.commons.http;

import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.commons.NotifyErrorCode;
import com.meltera.idp.notify.commons.infrastructure.ApiResult;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResourceAccessException;

class RestClientExceptionHandlerTest {

    @Test
    void httpStatusErrorGivesRemoteErrorWithStatus() {
        ApiResult r = new RestClientExceptionHandler().handle(new HttpClientErrorException(HttpStatus.NOT_FOUND), "dflt");
        assertThat(r.getStatus()).isEqualTo(NotifyErrorCode.REMOTE_SERVER_COMMON_ERROR);
        // Only the presence of 404 is asserted, so the wording around the status code may change
        // freely.
        assertThat(r.getMessage()).contains("404");
    }

    @Test
    void otherErrorGivesUnknownErrorWithDefaultMessage() {
        // A ResourceAccessException carries no HTTP status, so the handler falls back to the
        // default text dflt.
        ApiResult r = new RestClientExceptionHandler().handle(new ResourceAccessException("io"), "dflt");
        assertThat(r.getStatus()).isEqualTo(NotifyErrorCode.UNKNOWN_ERROR);
        assertThat(r.getMessage()).isEqualTo("dflt");
    }
}
