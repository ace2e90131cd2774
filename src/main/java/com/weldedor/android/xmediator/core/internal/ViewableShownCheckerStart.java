/*
 * Implements the suspending lambda that receives each view state for the banner impression
 * tracker's viewable-shown checker. create() builds a fresh copy bound to the same checker and
 * tracker and stores the incoming state. invoke() runs that copy at once, and invokeSuspend() sets
 * the checker's impressionRecorded flag when the state is Shown.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   v = 2,
   f = "BannerNetworkBasedImpressionTracker.kt",
   l = {},
   i = {},
   s = {},
   n = {},
   m = "invokeSuspend",
   c = "com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerNetworkBasedImpressionTracker$ViewableShownChecker$start$1"
)
public final class ViewableShownCheckerStart extends SuspendLambda implements Function2<ViewState, Continuation<? super Unit>, Object> {
   public Object state;
   public final BannerNetworkBasedImpressionTracker.ViewableShownChecker owner;
   public final BannerNetworkBasedImpressionTracker tracker;

   public ViewableShownCheckerStart(BannerNetworkBasedImpressionTracker.ViewableShownChecker owner, BannerNetworkBasedImpressionTracker tracker, Continuation<? super ViewableShownCheckerStart> completion) {
      // Arity 2 matches the Function2 signature: the view state plus the continuation.
      super(2, (Continuation) completion);
      this.owner = owner;
      this.tracker = tracker;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      ViewableShownCheckerStart lambda = new ViewableShownCheckerStart(this.owner, this.tracker, (Continuation) completion);
      lambda.state = value;
      return (Continuation) lambda;
   }

   @Override
   public final Object invoke(ViewState viewState, Continuation<? super Unit> continuation) {
      // Each invocation runs on its own copy, so the state stored for one view state is never
      // overwritten by the next.
      return ((ViewableShownCheckerStart) this.create(viewState, continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ViewState viewState = (ViewState) this.state;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A resumption with a failure is rethrown here, before the checker's flag is touched.
      ResultKt.throwOnFailure(result);
      // States other than Shown leave the flag as it is. Once set, this lambda never clears it,
      // and it completes with Unit without suspending.
      if (viewState == ViewState.Shown) {
         this.owner.impressionRecorded = true;
         this.tracker.state.getClass();
         TrackerState created = TrackerState.Created;
      }

      return Unit.INSTANCE;
   }
}
