/*
 * Checks how NotifyClientConfig accepts a server base URL. It covers the allowed schemes in any
 * letter case, refusal of other schemes and malformed text with IllegalArgumentException, and
 * removal of trailing slashes. It also checks that, when given a RestTemplate, the config puts a
 * UTF-8 StringHttpMessageConverter at index 1.
 */
package com.meltera.idp.notify.commons;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatIllegalArgumentException;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

class NotifyClientConfigTest {

    @Test
    void acceptsHttpAndHttpsInAnyCase() {
        assertThat(new NotifyClientConfig("HTTPS://x").getServerBaseURL()).isEqualTo("HTTPS://x");
        assertThat(new NotifyClientConfig("Http://x").getServerBaseURL()).isEqualTo("Http://x");
    }

    @Test
    void refusesOtherScheme() {
        assertThatIllegalArgumentException().isThrownBy(() -> new NotifyClientConfig("ftp://x"));
    }

    @Test
    void refusesMalformedUrl() {
        assertThatIllegalArgumentException().isThrownBy(() -> new NotifyClientConfig("not a url"));
    }

    @Test
    void trimsTrailingSlashes() {
        assertThat(new NotifyClientConfig("http://h:1//").getServerBaseURL()).isEqualTo("http://h:1");
    }

    @Test
    void replacesSecondConverterWithUtf8StringConverter() {
        // The test passes in its own RestTemplate so it can inspect the same converter list after
        // the constructor has changed it in place.
        RestTemplate template = new RestTemplate();
        new NotifyClientConfig("http://h", template);
        assertThat(template.getMessageConverters().get(1)).isInstanceOfSatisfying(StringHttpMessageConverter.class,
                c -> assertThat(c.getDefaultCharset()).isEqualTo(StandardCharsets.UTF_8));
    }
}
