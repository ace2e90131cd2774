/*
 * Suspending block that reads the Google advertising ID for a context and returns it as a String.
 * create makes a fresh copy bound to a new completion, invoke starts that copy with Unit, and
 * invokeSuspend does the lookup in one step with no suspension points.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c="com.drabenex.xmediator.mediation.applovin.ApplovinInitializer$getGAID$2", f="ApplovinInitializer.kt", l={}, m="invokeSuspend", v=2)
public final class GaidFetchContinuation
extends SuspendLambda
implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    // Passed unchanged to each copy made by create, so every run looks up the ID for the same
    // context.
    public final Context context;

    public GaidFetchContinuation(Context context, Continuation<? super GaidFetchContinuation> completion) {
        this.context = context;
        super(2, (Continuation) completion);
    }

    public final Continuation create(Object object, Continuation completion) {
        return new GaidFetchContinuation(this.context, completion);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation completion) {
        return ((GaidFetchContinuation)this.create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the value it was resumed with is a failure, before any lookup is
            // attempted.
            ResultKt.throwOnFailure(result);
            // A blocking Google Play services call; it throws on the main thread, and checked
            // exceptions arise when the services are missing or unreachable.
            String id = AdvertisingIdClient.getAdvertisingIdInfo(this.context).getId();
            // Maps a null ID to an empty string, so callers always receive a non-null String.
            return id == null ? "" : id;
        } catch (Throwable throwable) {
            // Sends every throwable, checked or not, on to the caller unchanged instead of
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions of the advertising id lookup without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown with its own
        // type.
        throw (T) thrown;
    }
}
