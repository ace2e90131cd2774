/*
 * Holds the suspended state of the createInitializationConfiguration step of AppLovin
 * initialization: the init params, the configuration builder being filled, the latest resumed
 * value and a state number. Resuming it re-enters buildConfiguration with this object as its
 * continuation.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c="com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f="ApplovinInitializer.kt", l={156}, m="createInitializationConfiguration", v=2)
public final class CreateInitConfigContinuation
extends ContinuationImpl {
    public AppLovinInitParams appLovinAdapter;
    public AppLovinSdkInitializationConfiguration.Builder configBuilder;
    public Object result;
    public int resultState;
    public final AppLovinInitializer initializer;

    public CreateInitConfigContinuation(AppLovinInitializer appLovinInitializer, ContinuationImpl completion) {
        this.initializer = appLovinInitializer;
        super(completion);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits, which by the Kotlin continuation convention
        // marks this call as a resumption at the saved step rather than a fresh start.
        this.resultState |= Integer.MIN_VALUE;
        AppLovinInitializer appLovinInitializer = AppLovinInitializer.Companion;
        // Both leading arguments are null, so on this path the step's inputs are carried only by
        // this object's fields and result.
        return this.initializer.buildConfiguration(null, null, this);
    }
}
