/*
 * Keeps the paused state of createInterstitial on an AdapterCreator so that call can continue
 * after a suspension. The network, extras, saved target, adapter and state fields survive across
 * pauses, and invokeSuspend stores the resumed value, then re-enters the call with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.MediationNetwork;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuspendTypes.DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper",
    f = "MediationNetworkWrapper.kt",
    l = {111, 109},
    m = "createInterstitialAdapter",
    v = 2
)
public final class CreateInterstitialAdapterContinuation extends SuspendTypes.Continuation2 {
    public final AdapterCreator owner;
    public int label;
    public MediationNetwork network;
    public Map extras;
    public Object result;
    public Object savedTarget;
    public Object savedAdapter;
    public Object savedState;

    public CreateInterstitialAdapterContinuation(AdapterCreator owner, SuspendTypes.Continuation2 target) {
        super(target);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The arguments are nulls, so on resume the call has to read its inputs back from the
        // fields above rather than from its parameters.
        return owner.createInterstitial(null, null, null, this);
    }
}
