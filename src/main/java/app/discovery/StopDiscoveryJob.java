package app.discovery;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function2;

import rc.n1_2;

/**
 * Останавливает обнаружение сервисов NSD и очищает список найденных.
 */
public final class StopDiscoveryJob extends Vb.j implements Function2 {
    public final NsdDiscoveryManager this$0;

    public StopDiscoveryJob(NsdDiscoveryManager nsdDiscoveryManager, Tb.c continuation2) {
        super(2, continuation2);
        this.this$0 = nsdDiscoveryManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((StopDiscoveryJob) create(coroutineScope, (Tb.c) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation2) {
        return new StopDiscoveryJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        NsdDiscoveryManager cVar = this.this$0;
        Wd.q.h0(obj);
        try {
            ce.c.a.b("Stopping discovery using listener...");
            try {
                cVar.nsdManager.stopServiceDiscovery(cVar.discoveryListener);
            } catch (Exception e) {
                ce.c.a.c("Error stopping discovery: " + e.getMessage());
            }
            cVar.resolvingServices.clear();
            n1_2 endpointsState = cVar.endpointsState;
            while (true) {
                Set<String> value = (Set) endpointsState.getValue();
                if (endpointsState.i(value, EmptySet.INSTANCE)) {
                    break;
                }
            }
            ce.c.a.b("Discovery stopped");
        } catch (Exception e2) {
            ce.c.a.c(androidx.core.content.b.k(e2, new StringBuilder("Error stopping discovery: ")));
        }
        return Unit.INSTANCE;
    }
}
