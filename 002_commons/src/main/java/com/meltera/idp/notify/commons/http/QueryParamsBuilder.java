/*
 * Appends map entries to a base http or https URL as query parameters and returns the encoded URL
 * string.
 */
package com.meltera.idp.notify.commons.http;

import java.util.Map;

import org.springframework.web.util.UriComponentsBuilder;

/**
 * 请求参数构造器
 *
 */
public class QueryParamsBuilder {

    /**
     * 构建查询参数
     *
     * @param url          请求的基础的URL
     * @param uriVariables 参数
     * @return 构造的新URL, percent-encoded as UTF-8
     */
    public String build(String url, Map<Object, Object> uriVariables) {
        UriComponentsBuilder uriComponentsBuilder = UriComponentsBuilder.fromHttpUrl(url);

        for (Map.Entry<Object, Object> varEntry : uriVariables.entrySet()) {
            // Entries with non-String keys are skipped silently, and parameters already in the
            // base URL are kept.
            if (varEntry.getKey() instanceof String) {
                uriComponentsBuilder.queryParam((String) varEntry.getKey(), varEntry.getValue());
            }
        }

        return uriComponentsBuilder.build().encode().toUriString();
    }
}
