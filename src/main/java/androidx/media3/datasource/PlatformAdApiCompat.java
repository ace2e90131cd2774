/*
 * Static wrappers that each make one platform call, so callers reach the ad selection, surface
 * sync and SurfaceView lifecycle APIs only through these methods.
 */
package androidx.media3.datasource;

import android.adservices.adselection.AdSelectionConfig;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public abstract class PlatformAdApiCompat {
    public static AdSelectionConfig.Builder newAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static SurfaceSyncGroup newSurfaceSyncGroup() {
        // The group name is a fixed literal, so each call makes a new group under the same name.
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static void setSurfaceLifecycleFollowsAttachment(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }
}
