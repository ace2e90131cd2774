// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

/** A request to Ad Manager: the same parts as an AdMob request. */
public class AdManagerAdRequest extends AdRequest {

    private AdManagerAdRequest(AdRequest request) {
        super(request);
    }

    public static class Builder extends AdRequest.Builder {
        @Override
        public Builder setRequestAgent(String requestAgent) {
            super.setRequestAgent(requestAgent);
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(super.build());
        }
    }
}
