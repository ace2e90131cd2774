package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the x3m-settings header to every outgoing request.
 */
public final class SettingsHeaderInterceptor implements Wc.e0_2 {
    public final boolean enabled;

    public SettingsHeaderInterceptor(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final @NotNull Wc.z0_2 intercept(@NotNull Wc.d0_2 chain) {
        chain.getClass();
        Wc.t0 request = chain.request();
        request.getClass();
        Wc.s0 builder = new Wc.s0(request);
        // The header value is "ok" when enabled and "error" otherwise; the header is always sent.
        builder.a("x3m-settings", this.enabled ? "ok" : "error");
        // The original request is left unchanged; a rebuilt copy carrying the header is sent.
        return chain.proceed(builder.b());
    }
}
