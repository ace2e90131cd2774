/*
 * Implements e by returning the string from one static call with a fixed literal argument; the
 * class has no instance state.
 */
package com.moloco.sdk.internal.services.usertracker;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class a_2 implements e {
    public static final int a = 0;

    @Override // com.moloco.sdk.internal.services.usertracker.e
    @NotNull
    public String a() {
        return androidx.media3.extractor.text.cea.a_2.i("toString(...)");
    }
}
