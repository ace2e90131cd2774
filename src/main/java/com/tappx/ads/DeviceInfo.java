/*
 * Gathers a snapshot of device and SDK details: the SDK version string, the advertising id with
 * its limit-ad-tracking flag, the installed Google Play services version code, and the app's
 * google_play_services_version resource. DeviceInfoProvider.collect queries each source and packs
 * the results into an immutable DeviceInfo. A source that cannot be read gives null, or false for
 * the tracking flag. getInstance shares one lazily created provider.
 */
package com.tappx.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public final class DeviceInfo {

    public final String version;
    public final String sdkVersion;
    public final String advertisingId;
    public final String gmsVersionCode;
    public final String playServicesVersion;
    public final boolean limitAdTracking;

    public DeviceInfo(String sdkVersion, String advertisingId, String gmsVersionCode, String playServicesVersion, boolean limitAdTracking) {
        // version is always "2.0", whatever arguments are passed.
        this.version = "2.0";
        this.sdkVersion = sdkVersion;
        this.advertisingId = advertisingId;
        this.gmsVersionCode = gmsVersionCode;
        this.playServicesVersion = playServicesVersion;
        this.limitAdTracking = limitAdTracking;
    }

    public static class DeviceInfoProvider {
        private static volatile DeviceInfoProvider instance;
        private final Context context;
        private final AdvertisingIdProvider advertisingIdProvider;

        public DeviceInfoProvider(Context context) {
            this(context, new AdvertisingIdProvider(context));
        }

        public DeviceInfoProvider(Context context, AdvertisingIdProvider advertisingIdProvider) {
            this.context = context;
            this.advertisingIdProvider = advertisingIdProvider;
        }

        private String getPlayServicesVersion() {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when the app's own package has no string resource by this
            // name, so 0 is treated as "not available" and null is returned.
            int identifier = resources.getIdentifier("google_play_services_version", "string", packageName);

            if (identifier == 0) {
                return null;
            }

            return String.valueOf(resources.getInteger(identifier));
        }

        private String getGmsVersionCode() {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Reads the version code of the installed Google Play services package. If that
                // package is not installed, NameNotFoundException is caught and null returned.
                PackageInfo packageInfo = packageManager.getPackageInfo("com.google.android.gms", 0);
                return String.valueOf(packageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException ignored) {
                return null;
            }
        }

        public String getSdkVersion() {
            return "4.1.20";
        }

        public DeviceInfo collect() {
            String sdkVersion = getSdkVersion();
            String advertisingId;
            boolean limitAdTracking;

            // The provider may return null; then the id stays null and limitAdTracking defaults to
            // false.
            AdvertisingIdProvider.AdvertisingInfo advertisingInfo = this.advertisingIdProvider.getAdvertisingInfo();

            if (advertisingInfo != null) {
                limitAdTracking = advertisingInfo.isLimitAdTrackingEnabled();
                advertisingId = advertisingInfo.getId(); // Google Play Services advertising id
            } else {
                limitAdTracking = false;
                advertisingId = null;
            }

            // These lookups run again on every collect call; nothing here caches them.
            String gmsVersionCode = getGmsVersionCode();
            String playServicesVersion = getPlayServicesVersion();

            return new DeviceInfo(sdkVersion, advertisingId, gmsVersionCode, playServicesVersion, limitAdTracking);
        }

        public static final DeviceInfoProvider getInstance(Context context) {
            // Double-checked locking on the volatile field. The outer check skips the lock once
            // the instance exists, and the inner check stops two racing threads from each creating
            // one. Only the Context from the first successful call is kept; later arguments are
            // ignored.
            if (instance == null) {
                synchronized (DeviceInfoProvider.class) {
                    if (instance == null)
                        instance = new DeviceInfoProvider(context);
                }
            }
            return instance;
        }
    }
}
