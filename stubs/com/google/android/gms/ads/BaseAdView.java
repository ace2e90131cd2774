// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The view every banner kind builds on: it answers which source filled it. */
public abstract class BaseAdView extends FrameLayout {
    /**
     * Here it builds on FrameLayout, while the SDK's BaseAdView extends ViewGroup directly.
     */
    protected BaseAdView(Context context) {
        super(context);
    }

    public abstract ResponseInfo getResponseInfo();
}
