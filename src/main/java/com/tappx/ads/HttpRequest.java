/*
 * Serializable description of an HTTP call: a URL, an optional body and a method.
 */
package com.tappx.ads;

import java.io.Serializable;

public class HttpRequest implements Serializable {

    private final String url;
    private final String body;
    private final HttpMethod method;

    public HttpRequest(String url) {
        // The URL-only form means a GET with no body.
        this(url, null, HttpMethod.GET);
    }

    public HttpRequest(String url, String body, HttpMethod method) {
        this.url = url;
        this.body = body;
        this.method = method;
    }

    public String getBody() {
        return body;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public enum HttpMethod {
        POST,
        GET
    }
}
