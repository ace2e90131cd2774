/*
 * Server reply whose constructor swaps a null body or null headers for empty ones, so readers
 * never need a null check. The fields are public and final, but the array and map they hold are
 * shared with the caller.
 */
package com.tappx.ads;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Raw answer of the server: status code, body bytes and headers.
 */
public class NetworkRequest2 {
    public final int statusCode;
    public final byte[] data;
    public final Map headers;

    public NetworkRequest2(int statusCode, byte[] data, Map headers) {
        this.statusCode = statusCode;
        this.data = data == null ? new byte[0] : data;
        this.headers = headers == null ? Collections.emptyMap() : headers;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Always decodes as UTF-8, whatever charset the headers name.
     */
    public String getBody() {
        return new String(data, StandardCharsets.UTF_8);
    }
}
