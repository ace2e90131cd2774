/*
 * Wraps an OkHttp request body so that it is sent gzip-compressed. The content type stays the
 * delegate's, and the length is reported as unknown. The delegate writes into an Okio buffer
 * layered over a GzipSink around the real sink.
 */
package com.weldedor.android.xmediator.core.internal;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public final class ForwardingRequestBody extends RequestBody {

    public final RequestBody delegate;

    public ForwardingRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    // Writes the delegate body through a gzip stream.
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.getClass();
        BufferedSink bufferedSink = Okio.buffer(new GzipSink(sink));
        this.delegate.writeTo(bufferedSink);
        // Closing the buffered gzip sink writes the rest of the compressed data and the gzip
        // trailer. Without this, the request body would be cut short.
        bufferedSink.close();
    }

    // The compressed size is not known in advance.
    @Override
    public long contentLength() {
        return -1L;
    }
}
