/*
 * Writes a JSON string as the request body for RestTemplate execute calls. It sets the Accept and
 * Content-Type headers, then writes the UTF-8 bytes and their length, or sets a zero length when
 * no JSON was given.
 */
package com.meltera.idp.notify.commons.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.web.client.RequestCallback;

public class HttpJSONRequestCallback implements RequestCallback {

    private String json;
    /**
     * Shared by every instance and filled once in the static block, so each request gets the same
     * three media types in Accept.
     */
    private static List<MediaType> allSupportedMediaTypes = new ArrayList<>();

    static {
        allSupportedMediaTypes.add(MediaType.APPLICATION_JSON_UTF8);
        allSupportedMediaTypes.add(MediaType.APPLICATION_JSON);
        allSupportedMediaTypes.add(MediaType.TEXT_PLAIN);
    }

    public HttpJSONRequestCallback() {
    }

    public HttpJSONRequestCallback(String json) {
        this.json = json;
    }

    @Override
    public void doWithRequest(ClientHttpRequest request) throws IOException {
        request.getHeaders().setAccept(allSupportedMediaTypes);
        request.getHeaders().setContentType(MediaType.APPLICATION_JSON_UTF8);
        if (json != null) {
            // The length comes from the encoded bytes, not the characters: "中" is one char but
            // three UTF-8 bytes.
            byte[] body = json.getBytes("UTF-8");
            request.getHeaders().setContentLength(body.length);
            request.getBody().write(body);
        } else {
            request.getHeaders().setContentLength(0L);
        }
    }

}
