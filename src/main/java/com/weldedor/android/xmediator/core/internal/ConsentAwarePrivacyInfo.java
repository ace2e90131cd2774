/*
 * Wraps another CmpConsentStorage and passes most privacy strings straight through. GDPR
 * applicability and per-vendor consent can instead come from the ConsentParser source. That
 * fallback is used only when the matching XMediatorToggles flag is on and upstream has no TC
 * string; otherwise upstream answers.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentAwarePrivacyInfo implements CmpConsentStorage {
    @NotNull
    public final CmpConsentStorage upstream;
    @NotNull
    public final ConsentParser consentSource;

    /**
     * The identity provider becomes the upstream storage, and both arguments are null-checked
     * before they are stored.
     */
    public ConsentAwarePrivacyInfo(@NotNull DeviceIdentityProvider instance, @NotNull ConsentParser consentStateProvider) {
        instance.getClass();
        consentStateProvider.getClass();
        this.upstream = instance;
        this.consentSource = consentStateProvider;
    }

    @Override
    @Nullable
    public final String getAcString() {
        return this.upstream.getAcString();
    }

    @Override
    public final int getGdprApplies() {
        // For example, with the toggle on and a null TC string, a region of "eea" yields 1.
        if (!XMediatorToggles.INSTANCE.getGdprAppliesByEconomicAreaEnabled() || this.upstream.getTcString() != null) {
            return this.upstream.getGdprApplies();
        }
        String region = this.consentSource.getSource().getEconomicArea();
        // A null region gives -1 (unknown), and any other non-null region gives 0; the match is
        // case-sensitive.
        return region != null ? (region.equals("eea") ? 1 : 0) : -1;
    }

    @Override
    @Nullable
    public final String getUsPrivacyString() {
        return this.upstream.getUsPrivacyString();
    }

    @Override
    @Nullable
    public final String getTcString() {
        return this.upstream.getTcString();
    }

    @Override
    @Nullable
    public final String getGppString() {
        return this.upstream.getGppString();
    }

    @Override
    @Nullable
    public final String getGppSectionId() {
        return this.upstream.getGppSectionId();
    }

    @Override
    @Nullable
    public final Boolean getHasUserConsent(int vendorId) {
        if (!XMediatorToggles.INSTANCE.getHasConsentByHasUserConsentEnabled() || this.upstream.getTcString() != null) {
            return this.upstream.getHasUserConsent(vendorId);
        }
        // On this path vendorId is ignored, and one consent flag from the source answers for every
        // vendor.
        return this.consentSource.getSource().getConsentInformation().getHasUserConsent();
    }

    @Override
    @Nullable
    public final Boolean getHasLegitimateInterest(int vendorId) {
        if (!XMediatorToggles.INSTANCE.getHasConsentByHasUserConsentEnabled() || this.upstream.getTcString() != null) {
            return this.upstream.getHasLegitimateInterest(vendorId);
        }
        // Legitimate interest is answered from the same has-user-consent flag and toggle that
        // getHasUserConsent uses.
        return this.consentSource.getSource().getConsentInformation().getHasUserConsent();
    }
}
