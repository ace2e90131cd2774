/*
 * Binds a HostsManager to a no-argument function that calls currentHostMessage with it when the
 * construction index is 0, or hostChangedMessage for any other index.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class HostsDispatchThunk implements Function0 {
    public final HostsManager hostsManager;
    public final int index;

    public HostsDispatchThunk(HostsManager hostsManager, int i) {
        this.index = i;
        this.hostsManager = hostsManager;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return HostsManager.currentHostMessage(this.hostsManager);
            default:
                return HostsManager.hostChangedMessage(this.hostsManager);
        }
    }
}
