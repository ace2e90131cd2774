/*
 * Builds a WaterfallRunner for one placement, ad space and format, wired to the given notifier
 * service; the banner size may be null.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdLoaderProvider {

    @NotNull
    WaterfallRunner create(@NotNull String placementId, @NotNull String adSpace, @NotNull NotifierService notifierService, @Nullable Banner.Size size, @NotNull AdFormat format2);
}
