/*
 * Pass-through OkHttp interceptor: forwards each request unchanged down the chain and returns its
 * response, letting any IOException propagate.
 */
package com.weldedor.android.xmediator.core.internal;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class ProceedInterceptor implements Interceptor {
    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
