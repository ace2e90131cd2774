/*
 * Turns a caught package-lookup failure into a lazily built value: invoke passes the stored
 * NameNotFoundException to one of two static builders, chosen by index.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure;

import android.content.pm.PackageManager;

import com.weldedor.android.xmediator.core.internal.AdapterVersionReader;

import kotlin.jvm.functions.Function0;

public final class PackageErrorInvoker implements Function0 {
    // Selects which message builder is invoked.
    public final int handlerIndex;
    public final PackageManager.NameNotFoundException exception;

    public PackageErrorInvoker(PackageManager.NameNotFoundException nameNotFoundException, int i) {
        this.handlerIndex = i;
        this.exception = nameNotFoundException;
    }

    @Override
    public final Object invoke() {
        // Index 0 uses PackageManagerServiceDefault; any other index uses AdapterVersionReader, so
        // the same exception type serves both callers.
        switch (this.handlerIndex) {
            case 0:
                return PackageManagerServiceDefault.nameNotFoundMessage(this.exception);
            default:
                return AdapterVersionReader.adapterVersionsError(this.exception);
        }
    }
}
