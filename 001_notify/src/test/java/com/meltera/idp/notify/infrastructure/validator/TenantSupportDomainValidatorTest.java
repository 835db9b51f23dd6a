/*
 * Checks that system and tenant IDs must be non-blank and at most 40 and 64 characters, the same
 * lengths as the domain columns.
 */
package com.meltera.idp.notify.infrastructure.validator;

import static org.assertj.core.api.Assertions.assertThat;

import com.meltera.idp.notify.commons.infrastructure.ApiResult;
import com.meltera.idp.notify.commons.infrastructure.dto.TenantSupportFormDto;
import com.meltera.idp.notify.domain.AbsTenantSupportDomain;
import org.junit.jupiter.api.Test;

class TenantSupportDomainValidatorTest {

    /**
     * Runs create with only these two fields set, so each case isolates one ID rule.
     */
    private static ApiResult create(String systemId, String tenantId) {
        var f = new TenantSupportFormDto();
        f.setSystemId(systemId);
        f.setTenantId(tenantId);
        return new TenantSupportDomainValidator<AbsTenantSupportDomain, TenantSupportFormDto>().validateOnCreate(f);
    }

    @Test
    void systemIdAndTenantIdLimits() {
        assertThat(create(" ", "t")).extracting("status").isEqualTo(13901);
        assertThat(create("s".repeat(41), "t")).extracting("status").isEqualTo(13901);
        assertThat(create("s", " ")).extracting("status").isEqualTo(13901);
        assertThat(create("s", "t".repeat(65))).extracting("status").isEqualTo(13901);
        // Exactly 40 and 64 characters are still accepted.
        assertThat(create("s".repeat(40), "t".repeat(64))).isNull();
    }
}
