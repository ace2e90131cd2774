/*
 * Edits the process-wide Google Mobile Ads request configuration. Each method reads the current
 * configuration, changes one setting through its builder and writes it back, so settings made
 * elsewhere are kept.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Application;

import com.drabenex.xmediator.core.utils.DeviceInformation;
import com.google.android.gms.ads.AgeRestrictedTreatment;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class AdRequestConfigurator {
    /**
     * A null value leaves the configuration untouched. true selects AgeRestrictedTreatment.CHILD,
     * and false selects UNSPECIFIED, which also undoes an earlier CHILD.
     */
    public static final void applyAgeRestriction(Boolean childDirected) {
        if (childDirected != null) {
            RequestConfiguration configuration = MobileAds.getRequestConfiguration();
            configuration = configuration.toBuilder().setAgeRestrictedTreatment(childDirected ? AgeRestrictedTreatment.CHILD : AgeRestrictedTreatment.UNSPECIFIED).build();
            configuration.getClass();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    /**
     * The configuration is written even when testModeActive is false, so that call replaces any
     * earlier test device ids with an empty list. In test mode the list holds a fixed entry plus
     * this device's id from DeviceInformation.
     */
    public static final void configureTestDevices(boolean testModeActive, Application application) {
        application.getClass();
        // stays empty outside test mode
        List<String> list = new ArrayList<>();
        if (testModeActive) {
            DeviceInformation deviceInformation = new DeviceInformation(application);
            list.addAll(java.util.Arrays.asList(new String[]{"TEST_DEVICE_ID_PLACEHOLDER", deviceInformation.getDeviceId()}));
        }

        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        configuration = configuration.toBuilder().setTestDeviceIds(list).build();
        configuration.getClass();
        MobileAds.setRequestConfiguration(configuration);
    }

}
