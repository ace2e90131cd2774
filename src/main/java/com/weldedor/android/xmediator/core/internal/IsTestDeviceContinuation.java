/*
 * Tracks a result and a label for TestDeviceDataStore. invokeSuspend records the incoming value,
 * sets the sign bit of labelState and calls fetchAll on the repository with this object, returning
 * its result.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreTestDeviceSettingsRepository", f = "DataStoreTestDeviceSettingsRepository.kt",
        l = 20,
        m = "isTestDevice",
        v = 2)
public final class IsTestDeviceContinuation extends Vb.c {

    public Object result;
    public int labelState;
    public final TestDeviceDataStore repository;

    public IsTestDeviceContinuation(TestDeviceDataStore dataStoreTestDeviceSettingsRepository, Vb.c continuation) {
        super(continuation);
        this.repository = dataStoreTestDeviceSettingsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        result = obj;
        // The OR keeps the low bits, so a labelState of 1 becomes -2147483647.
        labelState |= Integer.MIN_VALUE;
        return repository.fetchAll(this);
    }
}
