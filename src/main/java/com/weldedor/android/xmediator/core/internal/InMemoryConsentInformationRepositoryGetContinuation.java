/*
 * Holds the resume state of a suspending consent-repository lookup: the repository to re-enter,
 * the label, a saved value and the last result.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository", f = "InMemoryConsentInformationRepository.kt", l = {62, 80}, m = "get", v = 2)
public final class InMemoryConsentInformationRepositoryGetContinuation extends Vb.c {
    public final ConsentInformationRepository repository;
    public int label;
    public Object savedState;
    public Object result;

    public InMemoryConsentInformationRepositoryGetContinuation(ConsentInformationRepository repository, Vb.c continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // The result of the previous step is kept here so the resumed call can read it from this
        // object.
        this.result = obj;
        // Setting the top bit of label flags this object as being resumed, following the Kotlin
        // continuation convention.
        this.label |= Integer.MIN_VALUE;
        // Resumption re-enters through getTimestamp with this object as its continuation.
        return this.repository.getTimestamp(this);
    }
}
