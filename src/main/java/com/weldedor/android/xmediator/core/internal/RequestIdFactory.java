/*
 * Builds request ids. It keeps a time source and an idProvider that, on each call, makes a new
 * random UUID and returns HelperMethodsKt.short_ of it.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.HelperMethodsKt;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class RequestIdFactory {
    @NotNull
    public final TimeSource storage;
    @NotNull
    public final Function0<String> idProvider;
    
    public RequestIdFactory(@NotNull final SystemClock2 storage) {
        final WaterfallConfigRegistry registry = WaterfallConfigRegistry.INSTANCE;
        storage.getClass();
        this.storage = storage;
        // idProvider is a method reference, so each invoke yields a new id rather than one fixed
        // at construction.
        this.idProvider = RequestIdFactory::newRequestId;
    }
    
    public static final String newRequestId() {
        final UUID randomUUID = UUID.randomUUID();
        randomUUID.getClass();
        return HelperMethodsKt.short_(randomUUID);
    }
}
