/*
 * Runs as a coroutine body that reads the Google advertising id for the stored context and
 * completes with it as a String. It completes with an empty string when the lookup throws, the id
 * is null or ad tracking is limited. invoke and create each build a fresh instance carrying the
 * same context and logger. invokeSuspend does all the work without suspending, logging a debug
 * line when the lookup fails and another just before it returns.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.utils.AdvertisingIdRetriever$retrieveAdvertisingId$2", f = "AdvertisingIdRetriever.kt", l = {}, m = "invokeSuspend", v = 2)
public final class AdvertisingIdRetrieveAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public final Context context;
    public final AdvertisingIdLogger logger;

    public AdvertisingIdRetrieveAction(Context context, AdvertisingIdLogger logger, Continuation<? super AdvertisingIdRetrieveAction> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.logger = logger;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation completion = (Continuation) continuation;
        // The scope argument is not used. A new instance is run with Unit as the resume value, so
        // each call starts from the initial empty result rather than from this object's state.
        return (new AdvertisingIdRetrieveAction(this.context, this.logger, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return new AdvertisingIdRetrieveAction(this.context, this.logger, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String advertisingId = "";
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before any lookup starts.
        ResultKt.throwOnFailure(result);

        try {
            // getAdvertisingIdInfo blocks the calling thread. Any exception it throws is caught
            // below and leaves the result as the empty string.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            // The id is only reported when the user allows ad tracking.
            if (!info.isLimitAdTrackingEnabled()) {
                String id = info.getId();
                if (id != null) {
                    advertisingId = id;
                }
            }
        } catch (Exception e) {
            AdvertisingIdLogger.logDebug(new LogMessageLambda(22));
        }

        AdvertisingIdLogger.logDebug(new LogMessageLambda(23));
        return advertisingId;
    }

    public static final String invokeSuspend$lambda$0() {
        return "Failed to retrieve advertising id.";
    }

    public static final String invokeSuspend$lambda$1() {
        return "Retrieved advertising id successfully.";
    }
}
