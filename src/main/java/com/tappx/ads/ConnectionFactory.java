/*
 * Opens HTTP connections for the SDK's own fetches, each with 10-second connect and read timeouts
 * and redirects followed; the caller connects, reads and disconnects.
 */
package com.tappx.ads;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections for the SDK's own fetches.
 */
public abstract class ConnectionFactory {
    /**
     * In milliseconds, so both the connect wait and each read wait are capped at 10 seconds.
     */
    private static final int TIMEOUT = 10000;

    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
