package app.discovery;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import rc.n1_2;

/**
 * Запускает обнаружение сервисов в локальной сети через NSD.
 * Если Wi-Fi выключен, обнаружение не запускается.
 */
public final class StartDiscoveryJob extends Vb.j implements Function2 {
    public final NsdDiscoveryManager this$0;

    public StartDiscoveryJob(NsdDiscoveryManager nsdDiscoveryManager, Tb.c continuation2) {
        super(2, continuation2);
        this.this$0 = nsdDiscoveryManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((StartDiscoveryJob) create(coroutineScope, (Tb.c) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation2) {
        return new StartDiscoveryJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        NsdDiscoveryManager manager = this.this$0;
        Wd.q.h0(obj);
        try {
            if (!manager.wifiManager.isWifiEnabled()) {
                ce.c.a.c("Cannot start discovery: WiFi is disabled");
                n1_2 discoveringState = manager.isDiscovering;
                while (true) {
                    Object value = discoveringState.getValue();
                    ((Boolean) value).booleanValue();
                    if (discoveringState.i(value, Boolean.FALSE)) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            manager.nsdManager.discoverServices("_elvizo._tcp.", 1, manager.discoveryListener);
            ce.c.a.b("Started discovery for service type: _elvizo._tcp.");
        } catch (Exception e) {
            ce.c.a.c(androidx.core.content.b.k(e, new StringBuilder("Failed to start discovery: ")));
            n1_2 discoveringState2 = manager.isDiscovering;
            while (true) {
                Object value2 = discoveringState2.getValue();
                ((Boolean) value2).booleanValue();
                if (discoveringState2.i(value2, Boolean.FALSE)) {
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
