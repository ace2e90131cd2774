// Stand-in for the Amazon Publisher Services (APS) SDK, which the registry does not serve.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
