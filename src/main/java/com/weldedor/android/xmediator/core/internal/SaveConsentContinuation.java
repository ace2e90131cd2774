/*
 * Serves as the continuation frame for a suspending saveConsent call on a consent repository. On
 * resume it stores the incoming result in value, flags label and calls saveConsent again with
 * itself, so the save continues from this frame. The key and receiver fields keep state across the
 * two suspension points.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository", f = "InMemoryConsentInformationRepository.kt", l = {43, 44}, m = "save", v = 2)
public final class SaveConsentContinuation extends ContinuationImpl {
    public Object key;
    public ConsentInformationRepository receiver;
    public Object value;
    public int label;
    public final ConsentInformationRepository repository;

    public SaveConsentContinuation(ConsentInformationRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.value = result;
        // Setting the sign bit keeps the step number in the low bits while marking this frame as
        // resumed.
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveConsent(null, this);
    }
}
