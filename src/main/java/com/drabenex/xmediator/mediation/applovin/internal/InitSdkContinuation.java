/*
 * Holds the suspended state of the initApplovinSdk step: init params, context, the resumed value
 * and a state number. The two line entries in its metadata show two suspension points.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.content.Context;

import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c="com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f="ApplovinInitializer.kt", l={109, 111}, m="initApplovinSdk", v=2)
public final class InitSdkContinuation
extends ContinuationImpl {
    public AppLovinInitParams adapter;
    public Context context;
    public Object result;
    public int resultState;
    public final AppLovinInitializer initializer;

    public InitSdkContinuation(AppLovinInitializer appLovinInitializer, ContinuationImpl completion) {
        this.initializer = appLovinInitializer;
        super(completion);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags resultState by the Kotlin resume convention, keeping the step number in the lower
        // bits.
        this.resultState |= Integer.MIN_VALUE;
        AppLovinInitializer appLovinInitializer = AppLovinInitializer.Companion;
        // Both leading arguments are null, so the params and context needed after resuming come
        // from this object's fields.
        return this.initializer.initializeSdk(null, null, this);
    }
}
