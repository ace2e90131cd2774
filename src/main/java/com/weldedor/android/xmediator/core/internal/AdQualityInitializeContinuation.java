/*
 * Continuation for AdQualityServiceInitializer.initialize. Its fields sit beside the resume label
 * and the resumed value, and invokeSuspend re-enters initialize with this object instead of the
 * original arguments.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration;
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceInitializer", f = "AdQualityServiceInitializer.kt", l = {25}, m = "initialize", v = 2)
public final class AdQualityInitializeContinuation extends Vb.c {
    public Object context;
    public AdQualityServiceConfiguration configuration;
    public Object state;
    public AdQualityService service;
    public int label;
    public final AdQualityServiceInitializer initializer;
    public Object result;

    public AdQualityInitializeContinuation(AdQualityServiceInitializer adQualityServiceInitializer, Vb.c continuation) {
        super(continuation);
        this.initializer = adQualityServiceInitializer;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.initializer.initialize(null, null, null, this);
    }
}
