/*
 * Checks that QueryParamsBuilder appends map entries to a URL as a query string in map iteration
 * order, percent-encodes values as UTF-8, and drops entries whose keys are not strings.
 */
package com.meltera.idp.notify.commons.http;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class QueryParamsBuilderTest {

    @Test
    void appendsQueryParams() {
        Map<Object, Object> vars = new LinkedHashMap<>();
        vars.put("q", "1");
        vars.put("n", "2");
        assertThat(new QueryParamsBuilder().build("http://h/p", vars)).isEqualTo("http://h/p?q=1&n=2");
    }

    @Test
    void encodesValues() {
        Map<Object, Object> vars = new LinkedHashMap<>();
        vars.put("q", "a b&c=d");
        vars.put("n", "短信");
        // A space becomes %20, not +, and & and = are encoded so they cannot split the pair; each
        // Chinese character turns into three encoded bytes.
        assertThat(new QueryParamsBuilder().build("http://h/p", vars)).isEqualTo("http://h/p?q=a%20b%26c%3Dd&n=%E7%9F%AD%E4%BF%A1");
    }

    @Test
    void skipsNonStringKeys() {
        Map<Object, Object> vars = new LinkedHashMap<>();
        // The Integer key 1 is skipped, leaving only k=v.
        vars.put(1, "x");
        vars.put("k", "v");
        assertThat(new QueryParamsBuilder().build("http://h", vars)).isEqualTo("http://h?k=v");
    }
}
