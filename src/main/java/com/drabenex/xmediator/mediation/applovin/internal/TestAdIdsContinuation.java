/*
 * Holds the suspended state of getTestAdvertisingIds: the resumed value and a state number for one
 * AppLovinInitializer.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c="com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f="ApplovinInitializer.kt", l={168}, m="getTestAdvertisingIds", v=2)
public final class TestAdIdsContinuation
extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final AppLovinInitializer initializer;

    public TestAdIdsContinuation(AppLovinInitializer appLovinInitializer, ContinuationImpl completion) {
        super(completion);
        this.initializer = appLovinInitializer;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags resultState by the Kotlin resume convention, keeping the step number in the lower
        // bits.
        this.resultState |= Integer.MIN_VALUE;
        AppLovinInitializer appLovinInitializer = AppLovinInitializer.Companion;
        // Re-enters with null and false as leading arguments, so this path relies on this object's
        // stored state rather than those values.
        return this.initializer.fetchTestDeviceIds(null, false, this);
    }
}
