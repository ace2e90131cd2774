// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry): the ids of an ad unit.
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }

    @Override
    public String toString() {
        return "MBridgeIds{placementId='" + placementId + "', unitId='" + unitId + "'}";
    }
}
