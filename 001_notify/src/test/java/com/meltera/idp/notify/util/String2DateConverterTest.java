/*
 * Checks that parseDate joins a date such as 2018-12-01 with a time into a Date in the system
 * zone, returns null for blank or other layouts, and gives correct results when called from many
 * threads.
 */
package com.meltera.idp.notify.util;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.jupiter.api.Test;

class String2DateConverterTest {

    @Test
    void parsesDateWithTimeElseNull() {
        assertThat(String2DateConverter.parseDate("2018-12-01", "00:00:00").toInstant())
                .isEqualTo(LocalDateTime.of(2018, 12, 1, 0, 0).atZone(ZoneId.systemDefault()).toInstant());
        assertThat(String2DateConverter.parseDate(" ", "00:00:00")).isNull();
        // A date in another layout yields null rather than an exception.
        assertThat(String2DateConverter.parseDate("1 Dec 2018", "00:00:00")).isNull();
    }

    @Test
    void parsesFromManyThreadsAtOnce() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            List<Future<Date>> dates = new ArrayList<>();
            // 4000 distinct days from 2000-01-01 on, run by eight threads, so any state shared
            // between calls would show up as a wrong day.
            for (int i = 0; i < 4000; i++) {
                String day = LocalDate.of(2000, 1, 1).plusDays(i).toString();
                dates.add(pool.submit(() -> String2DateConverter.parseDate(day, "00:00:00")));
            }
            // Futures are checked in submission order, so result i must be day i.
            for (int i = 0; i < dates.size(); i++) {
                assertThat(dates.get(i).get().toInstant())
                        .isEqualTo(LocalDate.of(2000, 1, 1).plusDays(i).atStartOfDay(ZoneId.systemDefault()).toInstant());
            }
        } finally {
            pool.shutdown();
        }
    }
}
