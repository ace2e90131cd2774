/*
 * Resumes the ad repository fill cycle: invokeSuspend stores the incoming result in savedResult,
 * marks label, and calls AdRepositoryFiller.runFillCycle again with this object. The filler,
 * savedResult and label fields carry state from one entry to the next.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceDefault", f = "AdRepositoryFillerServiceDefault.kt", l = {83, 85}, m = "loadNext", v = 2)
public final class AdRepositoryLoadNextContinuation extends Vb.c {
    public final AdRepositoryFiller filler;
    public Object savedResult;
    public int label;

    public AdRepositoryLoadNextContinuation(AdRepositoryFiller adRepositoryFillerService, Vb.c completion) {
        super(completion);
        this.filler = adRepositoryFillerService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.savedResult = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and keeps the low bits, so a label of
        // 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return AdRepositoryFiller.runFillCycle(this.filler, this);
    }
}
