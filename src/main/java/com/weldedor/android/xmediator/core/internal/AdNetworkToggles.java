/*
 * Decides from feature toggles whether a network's own SDK impression counts for an ad type; the
 * per-network disabled toggle wins over both enabling toggles.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.Locale;

public final class AdNetworkToggles {
    public static final boolean isNetworkSdkImpressionEnabled(XMediatorToggles toggleGroup, String network, String adType) {
        Locale locale = Locale.ENGLISH;
        // Lower-casing uses a fixed locale so keys don't depend on the device locale; network
        // "NetX" with adType "banner" reads xmediator_netx_sdk_banner_impression_enabled.
        String networkKey = network.toLowerCase(locale);
        boolean allNetworksEnabled = toggleGroup.isEnabled("xmediator_all_networks_sdk_"
                + adType + "_impression_enabled");
        boolean networkEnabled = toggleGroup.isEnabled("xmediator_" + networkKey + "_sdk_" + adType + "_impression_enabled");
        boolean networkDisabled = toggleGroup.isEnabled("xmediator_" + networkKey + "_sdk_" + adType + "_impression_disabled");
        // Example: all-networks on, network-enabled off, network-disabled on gives (true || false)
        // && false, so false.
        return (allNetworksEnabled || networkEnabled) && !networkDisabled;
    }
}
