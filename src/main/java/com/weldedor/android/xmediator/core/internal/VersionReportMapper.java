/*
 * Builds a version report by copying the client version and adapter versions from the given app
 * details.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class VersionReportMapper {
    @NotNull
    public static final VersionReport map(@NotNull AppDetails appDetails) {
        return new VersionReport(appDetails.clientVersion, appDetails.adapterVersions);
    }
}
