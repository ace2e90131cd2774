/*
 * OkHttp interceptor that, while a global toggle is on, wraps a request body in a
 * ForwardingRequestBody, sets Content-Encoding to gzip, and logs the sizes before and after.
 * Requests pass through unchanged when the toggle is off, when there is no body, or when a
 * Content-Encoding header is already present.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.Level;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class RequestCompressionInterceptor implements Interceptor {
    @NotNull
    public final LogSink eventLogger;
    public RequestCompressionInterceptor() {
        this.eventLogger = XMediatorLevelLogger.instance;
    }

    public RequestCompressionInterceptor(Object unused) {
        this.eventLogger = XMediatorLevelLogger.instance;
    }

    /**
     * Unlike the other two constructors, this one logs to NoOpLogSink, and its int value is not
     * read.
     */
    public RequestCompressionInterceptor(int flags) {
        this.eventLogger = NoOpLogSink.INSTANCE;
    }

    @Override
    @NotNull
    public final Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        chain.getClass();
        if (!XMediatorToggles.INSTANCE.isRequestBodyCompressionEnabled()) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        RequestBody body = request.body();
        // Only bodies that are not already encoded get compressed.
        if (body != null && request.header("Content-Encoding") == null) {
            ForwardingRequestBody compressedBody = new ForwardingRequestBody(body);
            LogSink logger = this.eventLogger;
            Level level = Level.INFO;
            // The message is built in a lambda, so contentLength runs only when the sink calls it.
            // For example, 1200 bytes before and 300 after gives "Request compressed: before 1200
            // -> after 300".
            logger.log(level, ApiCompressionCategory.category, () -> intercept$lambda$4(body, compressedBody));
            Request.Builder builder = request.newBuilder();
            builder.header("Content-Encoding", "gzip");
            // newBuilder keeps the URL and existing headers, and this line keeps the original HTTP
            // method while swapping in the wrapped body.
            builder.method(request.method(), compressedBody);
            return chain.proceed(builder.build());
        }
        return chain.proceed(request);
    }

    public static final String intercept$lambda$4(RequestBody original, RequestBody compressed) {
        try {
            return "Request compressed: before " + original.contentLength() + " -> after " + compressed.contentLength();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Throws the given throwable as an unchecked type, so an IOException from contentLength can
     * leave the lambda without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
