/*
 * Starts ad loading by logging a message and handing the settings from a shared registry to the
 * repository initializer. start passes its continuation straight through, so it suspends whenever
 * the initializer does.
 */
package com.weldedor.android.xmediator.core.internal;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdProviderStarter {

    @NotNull
    public final AdRepositoryInitializer provider;

    @NotNull
    public final SdkInfoProvider settings;

    public AdProviderStarter(@NotNull AdRepositoryInitializer adRepositoryInitializer) {
        this.provider = adRepositoryInitializer;
        this.settings = WaterfallConfigRegistry.INSTANCE;
    }

    public static final String startingMessage() {
        return "Starting ad provider";
    }

    @Nullable
    public final Object start(@NotNull InitializeCoroutine initializeCoroutine) {
        AppComponents.logInfo(new LifetimeReportLogSupplier(20));
        Object objInitialize = this.provider.initialize(this.settings.getSettings(), initializeCoroutine);
        // Returning the suspension marker unchanged lets the caller suspend too; any other result
        // from initialize is dropped and replaced with Unit.
        return objInitialize == CoroutineSingletons.COROUTINE_SUSPENDED ? objInitialize : Unit.INSTANCE;
    }
}
