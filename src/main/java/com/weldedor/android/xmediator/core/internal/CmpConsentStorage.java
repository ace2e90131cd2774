package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.Nullable;

/**
 * Read access to the consent values stored by a consent management platform; a null return means
 * the value is absent.
 */
public interface CmpConsentStorage {
    @Nullable
    String getAdditionalConsent();

    @Nullable
    String getAllowedPurposes();

    @Nullable
    String getConsentString();

    /**
     * Returns null when no consent is recorded for that index.
     */
    @Nullable
    Boolean getPurposeConsent(int index);

    @Nullable
    String getPublisherCountryCode();

    @Nullable
    String getSubjectToGdpr();

    int getVersion();

    @Nullable
    Boolean getVendorConsent(int index);
}
