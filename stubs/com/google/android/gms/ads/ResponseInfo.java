// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

/** Which ad source filled a loaded ad, and what each source tried answered. */
public class ResponseInfo {
    private final String responseId;
    private final AdapterResponseInfo loadedAdapterResponseInfo;
    private final List<AdapterResponseInfo> adapterResponses;

    public ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo) {
        this(null, loadedAdapterResponseInfo, loadedAdapterResponseInfo == null
                ? Collections.<AdapterResponseInfo>emptyList() : Collections.singletonList(loadedAdapterResponseInfo));
    }

    public ResponseInfo(String responseId, AdapterResponseInfo loadedAdapterResponseInfo, List<AdapterResponseInfo> adapterResponses) {
        this.responseId = responseId;
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
        this.adapterResponses = adapterResponses;
    }

    public String getResponseId() {
        return responseId;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return adapterResponses;
    }

    @Override
    public String toString() {
        return "{\n  \"Response ID\": \"" + responseId + "\",\n  \"Adapter Responses\": " + adapterResponses + "\n}";
    }
}
