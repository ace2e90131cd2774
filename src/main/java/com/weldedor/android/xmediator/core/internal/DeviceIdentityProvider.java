/*
 * Implements CmpConsentStorage by keeping each consent value in its own atomic holder and
 * answering every getter with a plain read, so no locking is needed. Two flag stores answer the
 * per-index consent and legitimate-interest queries. The constructor launches a
 * LastConsentValuesUpdate coroutine on the supplied scope with the reader and a
 * TrackingValuesUpdater bound to this object. It then adds that same updater to the reader's
 * listener list. Until something writes them, the string getters return null and getGdprApplies
 * returns -1.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeviceIdentityProvider implements CmpConsentStorage {

    @NotNull
    public final Initializable consentReader;

    /**
     * Answers getHasUserConsent, and its getFlag result may be null.
     */
    @NotNull
    public final FlagStore tcfConsent;

    /**
     * Answers getHasLegitimateInterest, and its getFlag result may be null.
     */
    @NotNull
    public final FlagStore acConsent;
    /**
     * Read only by getTcString.
     */
    @NotNull
    public final AtomicReference<String> adId;

    /**
     * Read only by getAcString.
     */
    @NotNull
    public final AtomicReference<String> appSetId;
    /**
     * Starts at -1, which getGdprApplies returns until another value is set.
     */
    @NotNull
    public final AtomicInteger consentCode;
    /**
     * Read only by getUsPrivacyString.
     */
    @NotNull
    public final AtomicReference<String> sessionToken;
    /**
     * Read only by getGppString.
     */
    @NotNull
    public final AtomicReference<String> userAgent;
    /**
     * Read only by getGppSectionId.
     */
    @NotNull
    public final AtomicReference<String> ifaKey;

    public DeviceIdentityProvider(@NotNull ConsentPreferencesReader consentPreferencesReader, @NotNull CoroutineScope defaultScope) {
        this.consentReader = consentPreferencesReader;
        this.tcfConsent = new TcfConsentHolder();
        this.acConsent = new AcConsent();
        this.adId = new AtomicReference<>(null);
        this.appSetId = new AtomicReference<>(null);
        this.consentCode = new AtomicInteger(-1);
        this.sessionToken = new AtomicReference<>(null);
        this.userAgent = new AtomicReference<>(null);
        this.ifaKey = new AtomicReference<>(null);
        TrackingValuesUpdater trackingValuesUpdater = new TrackingValuesUpdater(this);
        BuildersKt.launch(defaultScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LastConsentValuesUpdate(consentPreferencesReader, trackingValuesUpdater, null));
        // The coroutine launched above and the listener list get the same updater instance.
        consentPreferencesReader.listeners.add(trackingValuesUpdater);
    }

    @Override // com.weldedor.android.xmediator.core.internal.CmpConsentStorage
    public final int getGdprApplies() {
        return this.consentCode.get();
    }

    @Override // com.weldedor.android.xmediator.core.internal.CmpConsentStorage
    @Nullable
    public final String getGppString() {
        return this.userAgent.get();
    }

    @Override // com.weldedor.android.xmediator.core.internal.CmpConsentStorage
    @Nullable
    public final Boolean getHasLegitimateInterest(int i) {
        return this.acConsent.getFlag(i);
    }

    @Override // com.weldedor.android.xmediator.core.internal.CmpConsentStorage
    @Nullable
    public final Boolean getHasUserConsent(int i) {
        return this.tcfConsent.getFlag(i);
    }

    @Override // com.weldedor.android.xmediator.core.internal.CmpConsentStorage
    @Nullable
    public final String getTcString() {
        return this.adId.get();
    }

    @Override // com.weldedor.android.xmediator.core.internal.CmpConsentStorage
    @Nullable
    public final String getAcString() {
        return this.appSetId.get();
    }

    @Override // com.weldedor.android.xmediator.core.internal.CmpConsentStorage
    @Nullable
    public final String getGppSectionId() {
        return this.ifaKey.get();
    }

    @Override // com.weldedor.android.xmediator.core.internal.CmpConsentStorage
    @Nullable
    public final String getUsPrivacyString() {
        return this.sessionToken.get();
    }
}
