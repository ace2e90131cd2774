/*
 * Returns its Boolean argument unchanged, as a Kotlin suspend lambda of type (Boolean) -> Boolean.
 * invoke calls create, which builds a fresh instance and stores the argument in Z$0, then
 * immediately runs invokeSuspend on that instance. invokeSuspend never suspends; it rethrows a
 * failed result and boxes the stored flag.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFBackgroundActivity$Companion$awaitActivityFinished$3", f = "IAFBackgroundActivity.kt", l = {}, m = "invokeSuspend", v = 2)
public final class AwaitActivityFinishedLambda extends SuspendLambda implements Function2<Boolean, Continuation<? super Boolean>, Object> {
    // Set only by create, from the argument of the current call.
    public boolean Z$0;

    public AwaitActivityFinishedLambda(Continuation<? super AwaitActivityFinishedLambda> completion) {
        super(2, (Continuation) completion);
    }

    @Override // Function2
    public final Object invoke(Boolean p1, Continuation<? super Boolean> continuation) {
        // Passing Unit as the result means throwOnFailure never throws on this path.
        return ((AwaitActivityFinishedLambda) create(p1, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit>
    create(Object value, Continuation<?> completion) {
        AwaitActivityFinishedLambda it = new AwaitActivityFinishedLambda((Continuation<? super AwaitActivityFinishedLambda>) completion);
        // Unboxing a null value here would throw NullPointerException, so the argument must be a
        // non-null Boolean.
        it.Z$0 = ((Boolean) value).booleanValue();
        return it;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean show = this.Z$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj is a failed Kotlin Result, which is how a resumed coroutine would report
        // an exception.
        ResultKt.throwOnFailure(obj);
        // Identity mapping: true stays true and false stays false.
        return Boolean.valueOf(show);
    }
}
