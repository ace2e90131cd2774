/*
 * Copies the app key, bundle id and app version from AppDetails into a new AppInfo, in that order.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class StatsParamsMapper {
    @NotNull
    public static final AppInfo map(@NotNull AppDetails appDetails) {
        return new AppInfo(appDetails.getAppKey(), appDetails.getBundleId(), appDetails.getAppVersion());
    }
}
