/*
 * Named, identified configuration store with three continuation-passing operations: save a raw
 * config string, load the stored config, and store a list of hosts. Each returns a nullable
 * Object.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigStore {

    @NotNull
    String getName();

    @NotNull
    String getId();

    @Nullable
    Object save(@NotNull String rawConfig, @NotNull HostSwitchPingCoroutine cont);

    @Nullable
    Object load(@NotNull CheckMainIfRequiredCoroutine cont);

    @Nullable
    Object store(@NotNull ArrayList hosts, @NotNull UpdateHostsCoroutine cont);
}
