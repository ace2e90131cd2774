package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

public abstract class ResponseInfoUtils {

    /**
     * Returns the ad source name of the loaded adapter, falling back to the adapter class name when
     * the source name is empty.
     */
    public static final String resolveAdSourceName(ResponseInfo info) {
        // Throws on a null info.
        info.getClass();
        AdapterResponseInfo adapterInfo = info.getLoadedAdapterResponseInfo();
        String name = adapterInfo != null ? adapterInfo.getAdSourceName() : null;
        // Only an empty name triggers the fallback; a null name is returned as is.
        if (name != null && name.length() == 0) {
            AdapterResponseInfo fallback = info.getLoadedAdapterResponseInfo();
            return fallback != null ? fallback.getAdapterClassName() : null;
        }
        return name;
    }

}
