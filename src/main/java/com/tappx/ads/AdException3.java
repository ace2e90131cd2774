/*
 * Exception describing a failed ad or network operation: an ErrorType category, the response
 * headers and HTTP status when known, and optional mutable message and ErrorResponse fields that
 * callers fill in after construction.
 */
package com.tappx.ads;

import java.util.Map;

public class AdException3 extends Exception {
    public final Map<String, String> headers;
    public final ErrorType type;
    public String message;
    public ErrorResponse errorResponse;
    /**
     * Holds -1 when built through the type-only constructor, which also leaves headers null.
     */
    public final int statusCode;

    public enum ErrorType {
        SERVER_ERROR,
        NETWORK_ERROR,
        PARSE_ERROR,
        NO_FILL,
        TRACK_ERROR,
        CERTIFICATE_ERROR
    }

    public static class ErrorResponse {
        public final String code;
        public final String description;

        public ErrorResponse(String code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    public ErrorType getType() {
        return this.type;
    }

    public AdException3(ErrorType type, Map<String, String> headers, int networkStatusCode) {
        this.type = type;
        this.headers = headers;
        this.statusCode = networkStatusCode;
    }

    public AdException3(ErrorType type) {
        this(type, null, -1);
    }
}
