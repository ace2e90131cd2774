/*
 * Builds a message from a stored value only when invoke runs. The kind also fixes the runtime type
 * that value must have.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import com.weldedor.android.xmediator.core.internal.StringCombiner;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

// Shared lambda holder; kind selects which message is built from the value.
public final class DeveloperSettingsMessageSupplier implements Function0 {
    public final int kind;
    public final Serializable value;

    public DeveloperSettingsMessageSupplier(Serializable value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kind 0 needs a String, kind 1 a Boolean, and any other kind a Throwable. A mismatched
        // value throws ClassCastException here, not at construction. Kind 1 with true gives
        // "Override test device set: true".
        switch (kind) {
            case 0:
                return StringCombiner.combine("Fake country code set: ", (String) this.value);
            case 1:
                return "Override test device set: " + (Boolean) this.value;
            default:
                return DeveloperSettingsScreen.failureMessage((Throwable) this.value);
        }
    }
}
