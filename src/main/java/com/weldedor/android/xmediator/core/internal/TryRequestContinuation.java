/*
 * Holds the suspended state of ApiSettingsRepository.tryRequest, keeping one untyped local across
 * the suspension besides the resumed value and the label.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.initialization.settings.ApiSettingsRepository", f = "ApiSettingsRepository.kt", l = 27, m = "tryRequest", v = 2)
public final class TryRequestContinuation extends ContinuationImpl {
    public Object local0;
    public Object result;

    public int label;
    /**
     * The repository instance whose tryRequest is re-entered; it is fixed at construction.
     */
    public final ApiSettingsRepository settingsFetcher;

    public TryRequestContinuation(ApiSettingsRepository settingsFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.settingsFetcher = settingsFetcher;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets only the top bit of label before handing control back to tryRequest with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.settingsFetcher.tryRequest(null, this);
    }
}
