/*
 * Coroutine body that refreshes a ConsentPreferencesReader's cached consent values from
 * SharedPreferences, using the IAB-defined keys, and then has the reader apply them through the
 * given Reporter. It copies the TCF consent string, the additional consent string, the US privacy
 * string and the gdprApplies flag into the reader's atomic holders. When the GPP toggle is on, it
 * also copies the two GPP values. The body never suspends: it runs in one pass and returns Unit.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.SharedPreferences;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.consent.infrastructure.DefaultConsentReader$setAndUpdateLastValues$1", f = "DefaultConsentReader.kt", l = {}, m = "invokeSuspend", v = 2)
public final class LastConsentValuesUpdate extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ConsentPreferencesReader reader;
    public final Reporter callback;

    public LastConsentValuesUpdate(ConsentPreferencesReader consentPreferencesReader, Reporter trackingValuesUpdater, Continuation continuation) {
        super(2, continuation);
        this.reader = consentPreferencesReader;
        this.callback = trackingValuesUpdater;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        // Each call builds a fresh instance with the same reader and callback; obj is not used.
        return (Continuation) new LastConsentValuesUpdate(this.reader, this.callback, continuation);
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @Nullable Continuation<? super Unit> continuation) {
        // Starts a new instance directly with Unit as the resumed value instead of reusing this
        // one.
        return new LastConsentValuesUpdate(this.reader, this.callback, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming value holds a failure, before any preference is read.
        kotlin.ResultKt.throwOnFailure(obj);
        ConsentPreferencesReader reader = this.reader;
        AtomicReference<String> tcString = reader.tcString;
        // A missing string key stores null in its holder and clears any earlier value.
        tcString.set(((SharedPreferences) reader.preferences.getValue()).getString("IABTCF_TCString", null));
        AtomicReference<String> acString = reader.acString;
        acString.set(((SharedPreferences) reader.preferences.getValue()).getString("IABTCF_AddtlConsent", null));
        AtomicReference<String> usPrivacyString = reader.usPrivacyString;
        usPrivacyString.set(((SharedPreferences) reader.preferences.getValue()).getString("IABUSPrivacy_String", null));
        AtomicInteger gdprApplies = reader.gdprApplies;
        // A missing key stores -1, which stays distinct from the 0 or 1 that the TCF spec stores
        // under this key.
        gdprApplies.set(((SharedPreferences) reader.preferences.getValue()).getInt("IABTCF_gdprApplies", -1));
        // When the toggle is off, the GPP holders are left untouched and keep whatever values they
        // already had.
        if (XMediatorToggles.INSTANCE.isConsentGppStringEnabled()) {
            AtomicReference<String> gppString = reader.gppString;
            gppString.set(((SharedPreferences) reader.preferences.getValue()).getString("IABGPP_HDR_GppString", null));
            AtomicReference<String> gppSectionId = reader.gppSectionId;
            gppSectionId.set(((SharedPreferences) reader.preferences.getValue()).getString("IABGPP_GppSID", null));
        }
        // Runs only after every holder is set, so the reader applies the values just read.
        this.reader.applyStoredConsent(this.callback);
        return Unit.INSTANCE;
    }
}
