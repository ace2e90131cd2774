/*
 * Keeps the saved state of a suspended ApiSettingsRepository.fetch call. On resumption it records
 * the delivered value in result, flags label and calls fetch again with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.initialization.settings.ApiSettingsRepository", f = "ApiSettingsRepository.kt", l = {18, 23}, m = "fetch", v = 2)
public final class ApiSettingsFetchContinuation extends Vb.c {
    public Object state;
    public int firstStep;
    public int secondStep;
    public int thirdStep;
    public Object result;
    public int label;
    public final ApiSettingsRepository repository;

    public ApiSettingsFetchContinuation(ApiSettingsRepository settingsRepository, Vb.c continuation) {
        super(continuation);
        this.repository = settingsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the top bit while keeping the step bits, e.g. label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return repository.fetch(null, this);
    }
}
