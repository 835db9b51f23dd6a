/*
 * Checks that the dynamic engine validator accepts a form only when its engine type is registered
 * and its Base64 config decodes and passes that engine's validate, on both create and update.
 */
package com.meltera.idp.notify.infrastructure.validator;

import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.commons.infrastructure.dto.engine.DynamicMsgEngineFormDto;
import com.meltera.idp.notify.domain.DynamicMsgEngine;
import org.junit.jupiter.api.Test;

class MsgEngineValidatorDynamicImplTest {

    private final MsgEngineValidatorDynamicImpl<DynamicMsgEngine, DynamicMsgEngineFormDto> v;

    MsgEngineValidatorDynamicImplTest() {
        // Registers the Loaded fixture under T1, so T1 is the only supported type.
        var m = new EngineManagerImpl<>(EngineManagerImplTest.Engine.class);
        m.put("T1", new EngineManagerImplTest.Loaded());
        v = new MsgEngineValidatorDynamicImpl<>(m, null);
    }

    private static DynamicMsgEngineFormDto form(String type, String config) {
        var f = new DynamicMsgEngineFormDto();
        f.setSystemId("s");
        f.setTenantId("t");
        f.setName("n");
        f.setEngineType(type);
        f.setEngineJsonConfig(config);
        return f;
    }

    @Test
    void engineTypeAndConfigOnCreate() {
        // A blank type, an unknown type and a config that is not Base64 all fail with 13901; only
        // the unknown type's message is pinned.
        assertThat(v.validateOnCreate(form(" ", "e30="))).extracting("status").isEqualTo(13901);
        assertThat(v.validateOnCreate(form("T2", "e30="))).extracting("status", "message")
                .containsExactly(13901, "不支持的消息网关类型");
        assertThat(v.validateOnCreate(form("T1", "not base64!"))).extracting("status").isEqualTo(13901);
        assertThat(v.validateOnCreate(form("T1", "eyJ4IjoxfQ=="))).extracting("status", "message") // {"x":1}
                .containsExactly(13901, "配置无效");
        // Decodes to {}, the one config Loaded accepts, so no error result is returned.
        assertThat(v.validateOnCreate(form("T1", "e30="))).isNull(); // {}
    }

    @Test
    void updateChecksConfigToo() {
        assertThat(v.validateOnUpdate(null, form("T1", "eyJ4IjoxfQ=="))).extracting("status").isEqualTo(13901);
        assertThat(v.validateOnUpdate(null, form("T1", "e30="))).isNull();
    }
}
