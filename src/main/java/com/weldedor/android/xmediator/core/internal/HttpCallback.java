/*
 * Callback contract for an HTTP call: a tag string, a failure hook taking the IOException and URL,
 * and a response hook taking the okhttp Response and URL.
 */
package com.weldedor.android.xmediator.core.internal;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import okhttp3.HttpUrl;
import okhttp3.Response;

public interface HttpCallback {

    @NotNull
    String getTag();

    void onFailure(@NotNull IOException exception, @NotNull HttpUrl url);

    void onResponse(@NotNull Response response, @NotNull HttpUrl url);
}
