/*
 * Wraps a parameter map and turns it into a log message only when invoke() runs. Codes 0 to 5
 * format the map locally by joining its toString() to fixed text. Codes 6 to 9 and the default
 * pass the map to core services for viewability config, MMP init, adapter versions and network
 * mapping, and those services build the text.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.weldedor.android.xmediator.core.internal.AdapterVersionReader;
import com.weldedor.android.xmediator.core.internal.MediationNetworkMappingService;
import com.weldedor.android.xmediator.core.internal.MmpServiceInitializer;
import com.weldedor.android.xmediator.core.internal.ViewabilityConfigService;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class ParamsLogMessage implements Function0 {
    public final int eventType;
    public final Map params;

    public ParamsLogMessage(Map map, int i) {
        this.eventType = i;
        this.params = map;
    }

    @Override
    public final Object invoke() {
        Map map = this.params;
        switch (this.eventType) {
            case 0:
                AppLovinInitializer appLovinInitializer = AppLovinInitializer.instance;
                return "Set extra params " + map;
            case 1:
                return "onFailedToCreateInitParams: with params -> " + map;
            case 2:
                // Unlike the other local templates, this one leaves a trailing space after the
                // map.
                return "onFailedToCreateLoadParams: with params -> " + map + " ";
            case 3:
                return "BidToken success: " + map;
            case 4:
                return "PangleInitParams: error on " + map;
            case 5:
                return "PangleLoadParams: error on " + map;
            case 6:
                return ViewabilityConfigService.updateLogMessage(map);
            case 7:
                return MmpServiceInitializer.initLogMessage(map);
            case 8:
                return AdapterVersionReader.versionsMessage(map);
            case 9:
                return MediationNetworkMappingService.restoreMappingsMessage(map);
            // Codes 10 and above, and any negative code, go to the update-mappings message.
            default:
                return MediationNetworkMappingService.updateMappingsMessage(map);
        }
    }
}
