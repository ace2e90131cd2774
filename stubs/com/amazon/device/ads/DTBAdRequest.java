// Stand-in for the Amazon Publisher Services (APS) SDK, which the registry does not serve.
package com.amazon.device.ads;

import java.util.Arrays;
import java.util.List;

/**
 * A bid request for the given slots. There is no bidding service here, so every load fails at
 * once with a network error.
 */
public class DTBAdRequest {
    private List<DTBAdSize> sizes = Arrays.asList();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    public void loadAd(DTBAdCallback callback) {
        if (sizes.isEmpty()) {
            callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No ad size set"));
            return;
        }
        callback.onFailure(new AdError(AdError.ErrorCode.NETWORK_ERROR, "No bidding service"));
    }
}
