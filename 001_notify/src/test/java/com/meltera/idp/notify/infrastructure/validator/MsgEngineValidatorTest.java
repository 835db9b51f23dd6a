/*
 * Checks the base engine form limits on both create and update: a non-blank name of at most 64
 * characters and a description of at most 255.
 */
package com.meltera.idp.notify.infrastructure.validator;

import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.commons.infrastructure.dto.engine.MsgEngineFormDto;
import com.meltera.idp.notify.domain.MsgEngine;
import java.util.List;
import org.junit.jupiter.api.Test;

class MsgEngineValidatorTest {

    private static MsgEngineFormDto form(String name, String description) {
        var f = new MsgEngineFormDto();
        f.setSystemId("s");
        f.setTenantId("t");
        f.setName(name);
        f.setDescription(description);
        return f;
    }

    @Test
    void nameAndDescriptionLimitsOnCreateAndUpdate() {
        var v = new MsgEngineValidator<MsgEngine, MsgEngineFormDto>();
        // Each form breaks one rule (a blank name, a 65-character name or a 256-character
        // description), while the form below sits exactly on both limits and passes.
        for (var f : List.of(form(" ", null), form("n".repeat(65), null), form("n", "d".repeat(256)))) {
            assertThat(v.validateOnCreate(f)).extracting("status").isEqualTo(13901);
            assertThat(v.validateOnUpdate(null, f)).extracting("status").isEqualTo(13901);
        }
        var ok = form("n".repeat(64), "d".repeat(255));
        assertThat(v.validateOnCreate(ok)).isNull();
        assertThat(v.validateOnUpdate(null, ok)).isNull();
    }
}
