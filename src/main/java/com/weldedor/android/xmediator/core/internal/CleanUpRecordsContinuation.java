/*
 * Holds the saved state of a suspended impression-record cleanup so that
 * ImpressionEventService.trimImpressions can resume it. That call reads its locals back from these
 * fields and from label.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(m = "cleanUpRecordsFor", c = "com.drabenex.xmediator.core.domain.segmentation.impressions.DefaultImpressionEventService", f = "DefaultImpressionEventService.kt", l = {73, 76}, v = 2)
public final class CleanUpRecordsContinuation extends Vb.c {
    public Object records;
    public int count;
    public Object result;
    public final ImpressionEventService service;
    public int label;

    public CleanUpRecordsContinuation(ImpressionEventService impressionEventService, Vb.c continuation) {
        super(continuation);
        this.service = impressionEventService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object objInvokeSuspend) {
        this.result = objInvokeSuspend;
        // Setting the top bit of label flags the call as a resumption of this frame rather than a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.service.trimImpressions(null, 0, this);
    }
}
