/*
 * Read access to stored consent values: several strings, a GDPR flag as a plain int, and per-index
 * Boolean lookups for consent and legitimate interest. All members except getGdprApplies may
 * return null.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.Nullable;

public interface CmpConsentStorage {
    @Nullable
    String getAcString();

    @Nullable
    String getGppSectionId();

    @Nullable
    String getTcString();

    @Nullable
    Boolean getHasLegitimateInterest(int index);

    @Nullable
    String getGppString();

    @Nullable
    String getUsPrivacyString();

    int getGdprApplies();

    @Nullable
    Boolean getHasUserConsent(int index);
}
