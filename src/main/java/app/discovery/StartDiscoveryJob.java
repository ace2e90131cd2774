/*
 * Calls NsdManager.discoverServices for the _elvizo._tcp. type with the manager's discovery
 * listener, so results arrive through that listener rather than as this job's return value. The
 * Wi-Fi-off path and an exception while starting both store false into discoveringFlow, leaving it
 * consistent with no discovery running. The job always returns Unit.
 */
package app.discovery;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;


/**
 * Запускает обнаружение сервисов в локальной сети через NSD.
 * Если Wi-Fi выключен, обнаружение не запускается.
 */
public final class StartDiscoveryJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NsdDiscoveryManager this$0;

    public StartDiscoveryJob(NsdDiscoveryManager nsdDiscoveryManager, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = nsdDiscoveryManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((StartDiscoveryJob) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new StartDiscoveryJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        NsdDiscoveryManager manager = this.this$0;
        ResultKt.throwOnFailure(obj);
        try {
            if (!manager.wifiManager.isWifiEnabled()) {
                Timber.i("Cannot start discovery: WiFi is disabled");
                // Retry loop around compareAndSet: it rereads the value until false is written
                // without another thread changing it in between.
                MutableStateFlow discoveringState = manager.discoveringFlow;
                while (true) {
                    Object value = discoveringState.getValue();
                    ((Boolean) value).booleanValue();
                    if (discoveringState.compareAndSet(value, Boolean.FALSE)) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            // Success is only logged; this job does not set discoveringFlow to true.
            manager.nsdManager.discoverServices("_elvizo._tcp.", 1, manager.discoveryListener);
            Timber.d("Started discovery for service type: _elvizo._tcp.");
        } catch (Exception e) {
            Timber.i("Failed to start discovery: " + e.getMessage());
            // Same reset as the Wi-Fi-off path, so a failed start leaves discoveringFlow false.
            MutableStateFlow discoveringState2 = manager.discoveringFlow;
            while (true) {
                Object value2 = discoveringState2.getValue();
                ((Boolean) value2).booleanValue();
                if (discoveringState2.compareAndSet(value2, Boolean.FALSE)) {
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
