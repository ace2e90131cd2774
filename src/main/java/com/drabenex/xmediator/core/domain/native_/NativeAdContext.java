/*
 * Groups the logger, loader and presenter of a loaded native ad into one holder, which
 * NativeAdState.LoadedState keeps as its ad. The fields are public, final and set once by the
 * constructor.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;
import com.weldedor.android.xmediator.core.internal.AdNotifier;
import com.weldedor.android.xmediator.core.internal.LoadableProvider2;

import org.jetbrains.annotations.NotNull;

public final class NativeAdContext {

    @NotNull
    public final AdTypeLogger logger;

    @NotNull
    public final LoadableProvider2 loader;

    @NotNull
    public final AdNotifier presenter;

    public NativeAdContext(@NotNull AdTypeLogger logger, @NotNull LoadableProvider2 loader, @NotNull AdNotifier presenter) {
        this.logger = logger;
        this.loader = loader;
        this.presenter = presenter;
    }

}
