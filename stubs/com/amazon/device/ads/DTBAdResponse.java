// Stand-in for the Amazon Publisher Services (APS) SDK, which the registry does not serve.
package com.amazon.device.ads;

/** A bid for one slot: the bid info and the encoded price point a mediation network is given. */
public class DTBAdResponse {
    final String bidInfo;
    final String pricePoint;

    public DTBAdResponse(String bidInfo, String pricePoint) {
        this.bidInfo = bidInfo;
        this.pricePoint = pricePoint;
    }
}
