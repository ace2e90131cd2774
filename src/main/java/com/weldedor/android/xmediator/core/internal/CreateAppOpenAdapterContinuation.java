/*
 * Holds the suspended state of MediationNetworkWrapper.createAppOpenAdapter between resumptions:
 * the label, the network, an adapter map, three saved slots and the resumed result, with debug
 * metadata naming that function.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.MediationNetwork;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuspendTypes.DebugMetadata(c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = { 127, 126 }, m = "createAppOpenAdapter", v = 2)
public final class CreateAppOpenAdapterContinuation extends SuspendTypes.Continuation2 {
  public int label;
  public Map adapterMap;
  public MediationNetwork network;
  public Object result;
  public Object savedA;
  public Object savedB;
  public Object savedC;
  public final MediationNetworkWrapper wrapper;

  public CreateAppOpenAdapterContinuation(MediationNetworkWrapper mediationNetworkWrapper, SuspendTypes.Continuation2 completion) {
    super(completion);
    this.wrapper = mediationNetworkWrapper;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull Object obj) {
    this.result = obj;
    // OR sets the label's top bit while keeping the state in its lower bits; createAppOpenAdapter
    // is then re-entered with this continuation and nulls, and its return value is passed through.
    this.label |= Integer.MIN_VALUE;
    return this.wrapper.createAppOpenAdapter(null, null, null, this);
  }
}
