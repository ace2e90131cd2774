/*
 * Holds a DataStore CorruptionException and, when invoked with no arguments, forwards it to one of
 * two static DeveloperSettingsStore methods.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.core.CorruptionException;

import kotlin.jvm.functions.Function0;

public final class CorruptionDispatchThunk implements Function0 {
    public final CorruptionException exception;
    public final int index;

    public CorruptionDispatchThunk(CorruptionException corruptionException, int i) {
        this.index = i;
        this.exception = corruptionException;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls corruptionMessage; any other index, including a negative one, falls
        // through to corruptionRecoveredMessage.
        switch (this.index) {
            case 0:
                return DeveloperSettingsStore.corruptionMessage(this.exception);
            default:
                return DeveloperSettingsStore.corruptionRecoveredMessage(this.exception);
        }
    }
}
