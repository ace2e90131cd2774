/*
 * Exposes the SDK version string together with its debugging settings, init parameters and ad
 * repository configuration.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface SdkInfoProvider {
   @NotNull
   DebuggingSettings getConfig();

   @NotNull
   InitParams2 getLogger();

   @NotNull
   AdRepositoryConfig getSettings();

   @NotNull
   String getVersion();
}
