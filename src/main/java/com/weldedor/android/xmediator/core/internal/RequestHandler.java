/*
 * Contract for handling an initialization source while init configurations are fetched through a
 * continuation.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestHandler {

    @Nullable
    Object handle(@NotNull InitializationSource initializationSource, @NotNull FetchInitConfigurationsContinuation continuation);
}
