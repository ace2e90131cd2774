/*
 * Adapts a HostsManager to the HTTP callback interface, taking the tag from the manager's id. The
 * failure and response callbacks only check their arguments for null through getClass().
 */
package com.weldedor.android.xmediator.core.internal;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class NetworkCallbackAdapter implements HttpCallback {
    @NotNull
    public final HostsManager delegate;

    public NetworkCallbackAdapter(@NotNull HostsManager delegate) {
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    @NotNull
    public final String getTag() {
        return this.delegate.getId();
    }

    @Override
    public final void onFailure(@NotNull IOException e, @NotNull HttpUrl call) {
        call.getClass();
    }

    @Override
    public final void onResponse(@NotNull Response response, @NotNull HttpUrl call) {
        response.getClass();
        call.getClass();
    }
}
