/*
 * Holds the suspended state of the top-level initialize call, which has two suspension points,
 * keeping params, context, a mutex object, a lock counter and the resumed value.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.content.Context;

import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c="com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f="ApplovinInitializer.kt", l={214, 87}, m="initialize", v=2)
public final class InitializeContinuation
extends ContinuationImpl {
    public AppLovinInitParams adapter;
    public Context context;
    public zc.a_2 mutex;
    public int lockCount;
    public Object result;
    public int resultState;
    public final AppLovinInitializer initializer;

    public InitializeContinuation(AppLovinInitializer appLovinInitializer, ContinuationImpl completion) {
        this.initializer = appLovinInitializer;
        super(completion);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags resultState by the Kotlin resume convention before re-entering the method.
        this.resultState |= Integer.MIN_VALUE;
        // Null leading arguments mean the resumed call takes its inputs from this object's saved
        // fields.
        return this.initializer.initializeSafely(null, null, this);
    }
}
