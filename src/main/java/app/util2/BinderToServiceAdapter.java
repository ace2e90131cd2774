/*
 * Turns a raw IBinder into an HsdpService for the IHsdpService descriptor. A null binder yields
 * null.
 */
package app.util2;

import android.os.IBinder;
import android.os.IInterface;

import hsdp.HsdpService;
import hsdp.HsdpServiceProxy;
import hsdp.HsdpServiceStub;

public final class BinderToServiceAdapter
implements BinderConverter {
    @Override
    public final Object asService(IBinder binder) {
        int stubId = HsdpServiceStub.stubId;
        HsdpService service = null;
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService");
            // An object living in this process is returned as is. Otherwise, calls go through a
            // new HsdpServiceProxy wrapping the binder.
            service = localInterface instanceof HsdpService ? (HsdpService)localInterface : new HsdpServiceProxy(binder, "com.google.android.play.core.hsdp.protocol.IHsdpService");
        }
        return service;
    }
}
