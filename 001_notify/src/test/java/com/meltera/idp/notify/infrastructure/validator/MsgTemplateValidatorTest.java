/*
 * Checks the template form limits tested ahead of the uniqueness lookup. On create, business ID,
 * name and content must be non-blank, with business ID up to 40, name up to 64, content up to
 * 20480, and description and media type up to 255. Update allows names up to 255.
 */
package com.meltera.idp.notify.infrastructure.validator;

import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.template.MsgTemplateFormDto;
import com.meltera.idp.notify.domain.MsgTemplate;
import com.meltera.idp.notify.infrastructure.mapper.MsgTemplateMapper;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

class MsgTemplateValidatorTest {

    // The uniqueness lookup needing the mapper runs last; tested on the database.
    private final MsgTemplateValidator<MsgTemplate> v = new MsgTemplateValidator<>() {
        public MsgTemplateMapper<MsgTemplate> getMsgTemplateMapper() { return null; }
    };

    /**
     * Builds a form valid on every checked field, then lets the change break exactly one of them.
     */
    private static MsgTemplateFormDto form(Consumer<MsgTemplateFormDto> change) {
        var f = new MsgTemplateFormDto();
        f.setSystemId("s");
        f.setTenantId("t");
        f.setBusinessId("b");
        f.setName("n");
        f.setContent("c");
        change.accept(f);
        return f;
    }

    private static void rejected(ApiResult r) {
        assertThat(r).extracting("status").isEqualTo(13901);
    }

    private ApiResult create(Consumer<MsgTemplateFormDto> change) {
        return v.validateOnCreate(form(change));
    }

    private ApiResult update(Consumer<MsgTemplateFormDto> change) {
        return v.validateOnUpdate(null, form(change));
    }

    @Test
    void createLimits() {
        rejected(create(f -> f.setBusinessId(" ")));
        rejected(create(f -> f.setBusinessId("b".repeat(41))));
        rejected(create(f -> f.setName(" ")));
        rejected(create(f -> f.setName("n".repeat(65))));
        rejected(create(f -> f.setContent(" ")));
        // 20481 is one past the 20480-character content limit that both paths share.
        rejected(create(f -> f.setContent("c".repeat(20481))));
        rejected(create(f -> f.setDescription("d".repeat(256))));
        rejected(create(f -> f.setMimeType("m".repeat(256))));
    }

    @Test
    void updateLimits() {
        // Update allows a 255-character name where create rejects 65, so the two paths keep
        // separate name limits.
        rejected(update(f -> f.setName("n".repeat(256))));
        rejected(update(f -> f.setContent("c".repeat(20481))));
        rejected(update(f -> f.setDescription("d".repeat(256))));
        // All three fields set at their update maximum pass together.
        assertThat(update(f -> {
            f.setName("n".repeat(255));
            f.setContent("c".repeat(20480));
            f.setDescription("d".repeat(255));
        })).isNull();
    }
}
