/*
 * Carries three identifier strings, a tracking status code and a sync time as one immutable value.
 * DeviceIdsProvider builds it: fetch reads a DeviceInfoSnapshot from the ExpiryCache singleton and
 * fills each empty identifier from a ConsentPreferences string. It derives the status code from
 * tracking state, the forced flag and GDPR applicability, and zeroes the sync time unless the
 * status is 0 or 1. The provider itself is a static singleton bound to the application context.
 */
package com.tappx.ads;

import android.content.Context;
import android.text.TextUtils;

public class MediationCache {

    public MediationCache(
            String advertisingId,
            String androidId,
            String instanceId,
            int status,
            long syncTime) {
        this.advertisingId = advertisingId;
        this.androidId = androidId;
        this.instanceId = instanceId;
        this.trackingStatus = status;
        this.timestamp = syncTime;
    }

    public final String advertisingId;

    public final String androidId;

    public final String instanceId;

    /**
     * As produced by fetch, one of 0, 1, -1, -2 or -3, chosen by resolveStatus.
     */
    public final int trackingStatus;

    public final long timestamp;

    public static class DeviceIdsProvider {

        private final Context context;
        private final ConsentPreferences fallbackProvider;

        public DeviceIdsProvider(Context context) {
            this.context = context;
            this.fallbackProvider = new ConsentPreferences(context);
        }

        private volatile static DeviceIdsProvider instance;

        /**
         * Double-checked locking on a volatile field creates a single instance that keeps the
         * application context; contexts passed by later calls are ignored.
         */
        public final static DeviceIdsProvider getInstance(Context context) {
            if (instance == null) {
                synchronized (DeviceIdsProvider.class) {
                    if (instance == null) {
                        instance = new DeviceIdsProvider(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }

        public MediationCache fetch() {
            DeviceInfoSnapshot deviceInfo = ExpiryCache.getInstance(context).getDeviceInfoStore().getSnapshot();

            int trackingStatus = resolveStatus(deviceInfo);
            long syncTime = deviceInfo.getSyncTime();
            // For example, status -2 gives a sync time of 0, while 0 or 1 keeps the snapshot's
            // value.
            if (trackingStatus != 0 && trackingStatus != 1) {
                syncTime = 0L;
            }

            String advertisingId = deviceInfo.getAdvertisingId();
            // isEmpty treats null and empty strings alike, so both take the fallback.
            if (TextUtils.isEmpty(advertisingId)) {
                advertisingId = this.fallbackProvider.getTcString();
            }

            String androidId = deviceInfo.getAndroidId();
            if (TextUtils.isEmpty(androidId)) {
                androidId = this.fallbackProvider.getGppString();
            }

            String instanceId = deviceInfo.getInstanceId();
            if (TextUtils.isEmpty(instanceId)) {
                instanceId = this.fallbackProvider.getUsPrivacyString();
            }
            return new MediationCache(
                    advertisingId,
                    androidId,
                    instanceId,
                    trackingStatus,
                    syncTime);
        }

        /**
         * Accepted is checked before rejected, then the forced flag, then GDPR applicability. With
         * neither state set, forced null and gdprApplies true, the result is -2.
         */
        private int resolveStatus(DeviceInfoSnapshot deviceInfo) {
            Boolean forced = deviceInfo.getForced();
            TrackingState trackingState = deviceInfo.getTrackingState();
            if (trackingState.isAccepted()) {
                return 0;
            }
            if (trackingState.isRejected()) {
                return 1;
            }
            if (forced != null) {
                if (Boolean.FALSE.equals(forced)) {
                    return -1;
                }
                if (Boolean.TRUE.equals(forced)) {
                    return -2;
                }
                return -3;
            }

            Boolean gdprApplies = this.fallbackProvider.getGdprApplies();
            if (gdprApplies == null) {
                return -3;
            }
            if (Boolean.TRUE.equals(gdprApplies)) {
                return -2;
            }
            return -1;
        }

    }

}
