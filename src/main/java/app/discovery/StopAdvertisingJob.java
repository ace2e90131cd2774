/*
 * Stops advertising this device's service: it unregisters the manager's registration listener with
 * NsdManager, then clears registeredServiceName. The inner try means a failed unregister is only
 * logged, and the name is still cleared, so the manager no longer records a registered service.
 * The outer try catches anything else, and the job always returns Unit.
 */
package app.discovery;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StopAdvertisingJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NsdDiscoveryManager this$0;

    public StopAdvertisingJob(NsdDiscoveryManager nsdDiscoveryManager, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = nsdDiscoveryManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((StopAdvertisingJob) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new StopAdvertisingJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        NsdDiscoveryManager cVar = this.this$0;
        ResultKt.throwOnFailure(obj);
        try {
            Timber.d("Stopping advertising using listener...");
            try {
                // The registration listener identifies the service to NsdManager, so it must be
                // the same listener object that was used when the service was registered.
                cVar.nsdManager.unregisterService(cVar.registrationListener);
            } catch (Exception e) {
                Timber.i("Error unregistering service: " + e.getMessage());
            }
            cVar.registeredServiceName = null;
            Timber.d("Advertising stopped");
        } catch (Exception e2) {
            Timber.i("Error stopping advertising: " + e2.getMessage());
        }
        return Unit.INSTANCE;
    }
}
