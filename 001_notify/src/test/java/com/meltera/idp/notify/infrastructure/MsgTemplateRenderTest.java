/*
 * Checks that MsgTemplateRender fills ${name} placeholders from a params map, returns an ApiResult
 * naming a missing parameter instead of text, and encodes its output as UTF-8.
 */
package com.meltera.idp.notify.infrastructure;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class MsgTemplateRenderTest {

    // Groovy writes into the params map, so it must be mutable.
    private final MsgTemplateRender render = new MsgTemplateRender();

    @Test
    void rendersParamsAndNamesAMissingOne() {
        assertThat(render.render("Hi ${name}", new HashMap<>(Map.of("name", "Bob")))).isEqualTo("Hi Bob");
        // With no value for name, render returns an ApiResult rather than a string, so this cast
        // is itself part of the check.
        var missing = (ApiResult) render.render("Hi ${name}", new HashMap<>());
        assertThat(missing.getStatus()).isEqualTo(13208);
        assertThat(missing.getMessage()).contains("name");
    }

    @Test
    void renderToBytesGivesUtf8() {
        assertThat(render.renderToBytes("你好 ${name}", new HashMap<>(Map.of("name", "世界"))))
                .isEqualTo("你好 世界".getBytes(UTF_8));
    }
}
