// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

/** The video or image of a native ad. */
public interface MediaContent {
    float getAspectRatio();

    boolean hasVideoContent();

    android.graphics.drawable.Drawable getMainImage();
}
