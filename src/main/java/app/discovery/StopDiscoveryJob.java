/*
 * Calls stopServiceDiscovery with the manager's discovery listener, then resets local bookkeeping:
 * resolvingServices is emptied and endpointsFlow is set to an empty set. A failing stop call is
 * only logged, and the cleanup still runs. As a result, observers of endpointsFlow see no
 * endpoints after this job, whatever the platform call did.
 */
package app.discovery;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import timber.log.Timber;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function2;


/**
 * Останавливает обнаружение сервисов NSD и очищает список найденных.
 */
public final class StopDiscoveryJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NsdDiscoveryManager this$0;

    public StopDiscoveryJob(NsdDiscoveryManager nsdDiscoveryManager, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = nsdDiscoveryManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((StopDiscoveryJob) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new StopDiscoveryJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        NsdDiscoveryManager cVar = this.this$0;
        ResultKt.throwOnFailure(obj);
        try {
            Timber.d("Stopping discovery using listener...");
            try {
                cVar.nsdManager.stopServiceDiscovery(cVar.discoveryListener);
            } catch (Exception e) {
                Timber.i("Error stopping discovery: " + e.getMessage());
            }
            // Clearing happens outside the inner try, so it runs even when stopServiceDiscovery
            // threw.
            cVar.resolvingServices.clear();
            MutableStateFlow endpointsState = cVar.endpointsFlow;
            // compareAndSet loop: whatever set is current is replaced with EmptySet, and the loop
            // retries if another writer changed it between the read and the write.
            while (true) {
                Set<String> value = (Set) endpointsState.getValue();
                if (endpointsState.compareAndSet(value, EmptySet.INSTANCE)) {
                    break;
                }
            }
            Timber.d("Discovery stopped");
        } catch (Exception e2) {
            Timber.i("Error stopping discovery: " + e2.getMessage());
        }
        return Unit.INSTANCE;
    }
}
