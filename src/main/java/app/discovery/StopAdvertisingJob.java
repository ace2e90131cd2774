package app.discovery;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StopAdvertisingJob extends Vb.j implements Function2 {
    public final NsdDiscoveryManager this$0;

    public StopAdvertisingJob(NsdDiscoveryManager nsdDiscoveryManager, Tb.c continuation2) {
        super(2, continuation2);
        this.this$0 = nsdDiscoveryManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((StopAdvertisingJob) create(coroutineScope, (Tb.c) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation2) {
        return new StopAdvertisingJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        NsdDiscoveryManager cVar = this.this$0;
        Wd.q.h0(obj);
        try {
            ce.c.a.b("Stopping advertising using listener...");
            try {
                cVar.nsdManager.unregisterService(cVar.registrationListener);
            } catch (Exception e) {
                ce.c.a.c("Error unregistering service: " + e.getMessage());
            }
            cVar.registeredServiceName = null;
            ce.c.a.b("Advertising stopped");
        } catch (Exception e2) {
            ce.c.a.c(androidx.core.content.b.k(e2, new StringBuilder("Error stopping advertising: ")));
        }
        return Unit.INSTANCE;
    }
}
