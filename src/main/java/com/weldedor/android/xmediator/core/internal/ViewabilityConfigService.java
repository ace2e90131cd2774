/*
 * Chooses the viewability configuration for an ad from a shared map of keyed configurations.
 * updateConfigurations replaces that map. resolveConfiguration looks up keys from the most
 * specific to the most general, ends with a built-in default, and then usually returns a copy
 * whose fourth constructor value is forced to true. getDefaultConfiguration looks only at the
 * ad-type default and the plain default keys.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ViewabilityConfigService {

    public static final String updateLogMessage(Map map) {
        return "ViewabilityConfigurationService#updateConfigurations: " + map;
    }

    public final void updateConfigurations(@NotNull Map<String, ViewabilityConfiguration> additionalConfigurations) {
        XMediatorLogger.INSTANCE.debug_brL6HTI(MappingLogTags.INIT_CATEGORY, () -> updateLogMessage(additionalConfigurations));
        // The whole shared map is replaced, not merged, and every later lookup in this class reads
        // from it.
        ViewabilityConfigStore.configurations = additionalConfigurations;
    }

    @NotNull
    public final ViewabilityConfiguration resolveConfiguration(@NotNull AdType adType, @NotNull MediationKey mediationKey,
            @NotNull String placement, @NotNull String network) {
        XMediatorToggles toggles = XMediatorToggles.INSTANCE;
        ViewabilityConfiguration config;
        // With this toggle on, a full-key hit is returned straight away and skips the forced
        // override further down.
        if (!toggles.getViewabilityEarlyFullKeysMatch()) {
            config = null;
        } else {
            String fullKey = mediationKey.getName() + "." + placement + "." + adType.getValue();
            config = ViewabilityConfigStore.configurations.get(fullKey);
        }
        if (config != null) {
            return config;
        }
        // Keys go from most to least specific; mediation "m", placement "p" and type value "v" try
        // m.p.v, m.p, default.p, m, default.v, then default.
        Iterator iterator = java.util.Arrays.asList(new String[]{
                mediationKey.getName() + "." + placement + "." + adType.getValue(), // Full key
                mediationKey.getName() + "." + placement, // Specific placement and mediation
                "default.".concat(placement), // Specific placement
                mediationKey.getName(), // Specific mediation
                "default." + adType.getValue(), // Default ad type
                "default" // Default key
        }).iterator();
        ViewabilityConfiguration result;
        do {
            // If no key matches, the built-in default is used, and it can still be overridden
            // below.
            if (!iterator.hasNext()) {
                result = ViewabilityConfiguration.Companion.getDEFAULT();
                break;
            }
            String key = (String) iterator.next();
            result = ViewabilityConfigStore.configurations.get(key);
        } while (result == null);

        // Forced viewable unless the mediation SDK impression applies and the network's SDK impression is not enabled
        boolean shouldOverrideForSdkImpression = true;
        // The network check runs only for X3M or when either toggle is on; otherwise the override
        // always stays true. Example: X3M, banner, every network toggle off gives
        // networkSdkImpressionEnabled false, so result comes back unchanged.
        if (mediationKey == MediationKey.X3M
                || toggles.isEnabled("skip_force_mediation_sdk_impression")
                || toggles.isEnabled("force_mediation_" + mediationKey.getName()
                + "_sdk_impression_disabled")) {
            boolean networkSdkImpressionEnabled;
            // Banner reads the banner toggles, the three full-screen formats share the fullscreen
            // toggles, and native always counts as enabled, so native ads are always overridden.
            switch (adType) {
                case BANNER:
                    networkSdkImpressionEnabled = AdNetworkToggles.isNetworkSdkImpressionEnabled(toggles, network, "banner");
                    break;
                case INTERSTITIAL:
                case REWARDED:
                case APP_OPEN:
                    networkSdkImpressionEnabled = AdNetworkToggles.isNetworkSdkImpressionEnabled(toggles, network, "fullscreen");
                    break;
                case NATIVE:
                    networkSdkImpressionEnabled = true;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            if (!networkSdkImpressionEnabled) {
                shouldOverrideForSdkImpression = false;
            }
        }
        if (shouldOverrideForSdkImpression) {
            // Copies every value from result except the fourth constructor argument, which is set
            // to true; the stored configuration itself is left unchanged.
            return new ViewabilityConfiguration(result.getTime(), result.getInterval(), result.getMinVisibleArea(), true,
                    result.getViewErrorThreshold(), result.getCloseErrorThreshold(), result.getIafDelayBetweenAds());
        }
        return result;
    }

    @NotNull
    public final ViewabilityConfiguration getDefaultConfiguration(@NotNull AdType adType) {
        for (String key : java.util.Arrays.asList(new String[]{
                "default." + adType.getValue(), // Default ad type
                "default"})) {
            ViewabilityConfiguration config = ViewabilityConfigStore.configurations.get(key);
            if (config != null) {
                return config;
            }
        }
        return ViewabilityConfiguration.Companion.getDEFAULT();
    }
}
