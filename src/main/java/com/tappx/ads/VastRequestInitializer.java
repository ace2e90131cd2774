/*
 * Captures a VastLoader, an app id and an ad unit once, in public final fields that are fixed
 * after construction. Each init call builds a new VastRequest from them plus the video position,
 * width and height passed in.
 */
package com.tappx.ads;

import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequestInitializer;
import com.tappx.sdk.android.vastgenerator.TappxVideoPosition;

public final class VastRequestInitializer implements TappxVastGeneratorRequestInitializer {
    public final VastLoader config;
    public final String appId;
    public final String adUnit;

    public VastRequestInitializer(VastLoader vastRequestOptions, String appId, String adUnit) {
        this.config = vastRequestOptions;
        this.appId = appId;
        this.adUnit = adUnit;
    }

    @Override
    public final TappxVastGeneratorRequest init(TappxVideoPosition tappxVideoPosition, int width, int height) {
        String appId = this.appId;
        String adUnit = this.adUnit;
        VastLoader vastRequestOptions = this.config;
        return new VastRequest(vastRequestOptions, appId, adUnit, tappxVideoPosition, width, height);
    }
}
