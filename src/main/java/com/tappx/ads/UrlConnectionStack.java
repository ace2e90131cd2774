/*
 * An HTTP transport built on HttpURLConnection. performRequest opens the connection, sets the
 * timeout and the merged headers, and writes a POST body. It then collects the status, headers and
 * body into a NetworkRequest2. The body is read through read, which unzips gzip and borrows its
 * copy buffer from a shared pool. The connection is always disconnected, even when reading fails.
 */
package com.tappx.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

/**
 * Runs requests with {@link HttpURLConnection}.
 */
public class UrlConnectionStack extends HttpStack {
    private final ByteArrayPool pool = new ByteArrayPool(4096);

    @Override
    public NetworkRequest2 performRequest(Request request, Map additionalHeaders) throws IOException {
        HttpURLConnection connection = ConnectionFactory.openConnection(request.getUrl());
        try {
            // The same value, in milliseconds, limits both connecting and each read.
            int timeout = request.getRetryPolicy().getSkipOffset();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            Map headers = new HashMap();
            headers.putAll(request.getHeaders());
            if (additionalHeaders != null) {
                // Extra headers are added last, so they replace request headers with the same key.
                headers.putAll(additionalHeaders);
            }
            for (Object key : headers.keySet()) {
                connection.setRequestProperty((String) key, (String) headers.get(key));
            }
            byte[] body = request.getBody();
            if (request.getMethod() == Request.HttpMethod.POST) {
                connection.setRequestMethod("POST");
                // Only POST writes a body; a POST with a null body sends an empty one.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
            int status = connection.getResponseCode();
            // Keys are case-insensitive, so the Content-Encoding lookup below finds the header in
            // any casing. Only the first value of each header is kept, and the null key of the
            // status line is dropped.
            Map responseHeaders = new TreeMap(String.CASE_INSENSITIVE_ORDER);
            for (Iterator it = connection.getHeaderFields().entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                List values = (List) entry.getValue();
                if (entry.getKey() != null && values != null && !values.isEmpty()) {
                    responseHeaders.put(entry.getKey(), values.get(0));
                }
            }
            // Statuses of 400 and above carry their body on the error stream, and a missing stream
            // gives an empty body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = in == null ? new byte[0] : read(in, "gzip".equalsIgnoreCase((String) responseHeaders.get("Content-Encoding")));
            return new NetworkRequest2(status, data, responseHeaders);
        } finally {
            connection.disconnect();
        }
    }

    private byte[] read(InputStream in, boolean gzip) throws IOException {
        InputStream stream = gzip ? new GZIPInputStream(in) : in;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = pool.getBuffer(1024);
        try {
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // The buffer goes back to the pool and the stream is closed even when reading throws.
            pool.returnBuffer(buffer);
            stream.close();
        }
        return out.toByteArray();
    }
}
