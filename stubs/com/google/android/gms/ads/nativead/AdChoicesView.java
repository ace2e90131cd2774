// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/** Where a native ad's AdChoices mark is placed. */
public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}
