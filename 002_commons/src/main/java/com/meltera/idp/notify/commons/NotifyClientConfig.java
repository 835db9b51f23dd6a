/*
 * Holds what a client needs to call the remote notify service: a checked base URL, client
 * credentials and the RestTemplate that sends requests. The constructor validates and trims the
 * base URL, and it makes the template write strings as UTF-8. Credentials are set afterwards
 * through setters.
 */
package com.meltera.idp.notify.commons;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * 通知相关客户端配置对象
 */
public class NotifyClientConfig {

    /**
     * 远程服务基地址
     */
    private String serverBaseURL;

    /**
     * 客户端ID
     */
    private String clientId;

    /**
     * 客户端密钥
     */
    private String clientSecret;

    /**
     * 用于请求的RestTemplate
     */
    private RestTemplate template;


    public NotifyClientConfig(String serverBaseURL) {
        this(serverBaseURL, new RestTemplate());
    }

    /**
     * @param serverBaseURL 服务端基地址，例如：http://localhost:18610。最终调用的API地址为 serverBaseURL + "/notify/api/v1/send/email"
     * @param template      HTTP请求执行引擎，为空时使用默认的RestTemplate
     * @throws IllegalArgumentException 如果参数为空或者URL格式不正确
     */
    public NotifyClientConfig(String serverBaseURL, RestTemplate template) {
        this.serverBaseURL = serverBaseURL;
        this.template = template == null ? new RestTemplate() : template;
        // Replaces index 1 of the template's live converter list, which is the string converter in
        // a default RestTemplate. A caller's template is changed in place, even if URL validation
        // then fails.
        this.template.getMessageConverters().set(1, new StringHttpMessageConverter(StandardCharsets.UTF_8)); //避免UTF-8序列化的中文乱码

        try {
            URL url = new URL(serverBaseURL);
            String urlProtocol = url.getProtocol();
            if (!(urlProtocol.equalsIgnoreCase("http") || urlProtocol.equalsIgnoreCase("https"))) {
                throw new IllegalArgumentException("Invalid server base url");
            }

            while (serverBaseURL.endsWith("/")) {
                serverBaseURL = serverBaseURL.substring(0, serverBaseURL.length() - 1);
            }
            this.serverBaseURL = serverBaseURL;
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public String getServerBaseURL() {
        return serverBaseURL;
    }

    /**
     * Stores the value as given, skipping the constructor's scheme check and slash trimming.
     */
    public void setServerBaseURL(String serverBaseURL) {
        this.serverBaseURL = serverBaseURL;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public RestTemplate getTemplate() {
        return template;
    }

}
