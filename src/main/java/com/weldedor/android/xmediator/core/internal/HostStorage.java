/*
 * Storage contract for hosts: read the current host or the full host list, either of which may be
 * null, and save one host or many through continuation-based calls.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HostStorage {

    @Nullable
    List<String> getAll();

    @Nullable
    String getHost();

    @Nullable
    Object saveHost(@NotNull String host, @NotNull ContinuationImpl continuation);

    @Nullable
    Object saveHosts(@NotNull ArrayList hosts, @NotNull ContinuationImpl continuation);
}
