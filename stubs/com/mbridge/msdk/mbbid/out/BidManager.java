// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry): the buyer
// uid comes with the SDK's online configuration, so offline it is empty.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidManager {
    public static String getBuyerUid(Context context) {
        return "";
    }
}
