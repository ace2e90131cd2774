/*
 * Keeps the AppDetails given at construction in a final field for later readers.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class SettingsHolder {
    @NotNull
    public final AppDetails repository;

    public SettingsHolder(@NotNull AppDetails appDetailsRepository) {
        WaterfallConfigRegistry registry = WaterfallConfigRegistry.INSTANCE;
        this.repository = appDetailsRepository;
    }
}
