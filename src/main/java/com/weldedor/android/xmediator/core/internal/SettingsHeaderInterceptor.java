/*
 * OkHttp interceptor that stamps each outgoing request with an x3m-settings header whose value
 * follows the flag given at construction.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class SettingsHeaderInterceptor implements okhttp3.Interceptor {
    public final boolean enabled;

    public SettingsHeaderInterceptor(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final @NotNull okhttp3.Response intercept(@NotNull okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        chain.getClass();
        okhttp3.Request request = chain.request();
        request.getClass();
        okhttp3.Request.Builder builder = request.newBuilder();
        // header() replaces any existing x3m-settings value, so the request carries exactly one:
        // ok when enabled, error otherwise.
        builder.header("x3m-settings", this.enabled ? "ok" : "error");
        return chain.proceed(builder.build());
    }
}
