// Stand-in for the Amazon Publisher Services (APS) SDK, which the registry does not serve.
package com.amazon.device.ads;

public class SDKUtilities {
    public static String getBidInfo(DTBAdResponse response) {
        return response.bidInfo;
    }

    public static String getPricePoint(DTBAdResponse response) {
        return response.pricePoint;
    }
}
