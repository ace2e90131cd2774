// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

/** How requests treat the user's age: as a child, or unspecified. */
public enum AgeRestrictedTreatment {
    UNSPECIFIED,
    CHILD
}
