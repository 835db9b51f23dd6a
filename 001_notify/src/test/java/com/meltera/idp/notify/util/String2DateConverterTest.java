package com.meltera.idp.notify.util;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;
import java.time.ZoneId;
import org.junit.jupiter.api.Test;

class String2DateConverterTest {

    @Test
    void parsesDateWithTimeElseNull() {
        assertThat(String2DateConverter.parseDate("2018-12-01", "00:00:00").toInstant())
                .isEqualTo(LocalDateTime.of(2018, 12, 1, 0, 0).atZone(ZoneId.systemDefault()).toInstant());
        assertThat(String2DateConverter.parseDate(" ", "00:00:00")).isNull();
        assertThat(String2DateConverter.parseDate("1 Dec 2018", "00:00:00")).isNull();
    }
}
