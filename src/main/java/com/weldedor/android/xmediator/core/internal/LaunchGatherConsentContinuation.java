/*
 * Holds the saved state of a suspended CMPAutomationService.launchGatherConsent call. Resuming
 * stores the value in result, sets the top bit of label and calls the method again with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.cmp.CMPAutomationService", f = "CMPAutomationService.kt", l = {51, 52, 53}, m = "launchGatherConsent", v = 2)
public final class LaunchGatherConsentContinuation extends Vb.c {
    public Object state;
    public Object first;
    public Object result;
    public int label;
    public final CMPAutomationService service;

    public LaunchGatherConsentContinuation(CMPAutomationService cmpAutomationService, Vb.c continuation) {
        super(continuation);
        this.service = cmpAutomationService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null is cast to ConsentParams so the call resolves to the overload taking that type.
        return service.launchGatherConsent((CMPAutomationService.ConsentParams) null, (Vb.c) this);
    }
}
