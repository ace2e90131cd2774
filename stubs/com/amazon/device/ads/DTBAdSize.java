// Stand-in for the Amazon Publisher Services (APS) SDK, which the registry does not serve.
package com.amazon.device.ads;

public class DTBAdSize {
    final String slotUUID;

    /**
     * Slot id only in this stub; the APS SDK's DTBAdSize also takes width and height.
     */
    public DTBAdSize(String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(slotUUID);
        }
    }
}
