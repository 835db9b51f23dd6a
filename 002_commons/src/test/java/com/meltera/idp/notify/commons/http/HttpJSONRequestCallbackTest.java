/*
 * Checks what HttpJSONRequestCallback writes into an outgoing request: the JSON text as UTF-8
 * bytes, a Content-Length counted in bytes, and a JSON content type carrying a UTF-8 charset. The
 * no-argument constructor sends an empty body.
 */
package com.meltera.idp.notify.commons.http;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.http.client.MockClientHttpRequest;

class HttpJSONRequestCallbackTest {

    @Test
    void writesUtf8BodyWithByteLength() throws Exception {
        MockClientHttpRequest request = new MockClientHttpRequest();
        new HttpJSONRequestCallback("中").doWithRequest(request);
        assertThat(request.getBodyAsBytes()).isEqualTo("中".getBytes(StandardCharsets.UTF_8));
        // 中 is one character but three UTF-8 bytes, so the expected 3 shows that the length counts
        // encoded bytes, not chars.
        assertThat(request.getHeaders().getContentLength()).isEqualTo(3);
    }

    @Test
    void nullJsonSendsEmptyBodyWithZeroLength() throws Exception {
        MockClientHttpRequest request = new MockClientHttpRequest();
        // Built without a JSON string, the callback writes no bytes yet still sets Content-Length
        // to 0 instead of leaving it out.
        new HttpJSONRequestCallback().doWithRequest(request);
        assertThat(request.getBodyAsBytes()).isEmpty();
        assertThat(request.getHeaders().getContentLength()).isZero();
    }

    @Test
    void setsJsonUtf8ContentType() throws Exception {
        MockClientHttpRequest request = new MockClientHttpRequest();
        new HttpJSONRequestCallback("{}").doWithRequest(request);
        MediaType type = request.getHeaders().getContentType();
        assertThat(type.isCompatibleWith(MediaType.APPLICATION_JSON)).isTrue();
        assertThat(type.getCharset()).isEqualTo(StandardCharsets.UTF_8);
    }
}
