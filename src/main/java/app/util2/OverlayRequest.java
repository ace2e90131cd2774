/*
 * ServiceTask holding the inputs for one overlay request on an HpoaServiceClient. These are reason
 * and source strings, a binder, flags, mode, a lifecycle callback and an extras map.
 */
package app.util2;

import android.os.IBinder;

import hsdp.ServiceTask;

import java.util.Map;
import java.util.Objects;

public final class OverlayRequest
extends ServiceTask {
    public final String reason;
    public final String source;
    public final IBinder binder;
    public final int flags;
    public final int mode;
    public final OverlayCallback callback;
    public final Map extras;
    public final HpoaServiceClient client;

    public OverlayRequest(HpoaServiceClient client, String reason, String source, IBinder binder, int flags, int mode, OverlayCallback callback, Map extras) {
        this.reason = reason;
        this.source = source;
        this.binder = binder;
        this.flags = flags;
        this.mode = mode;
        this.callback = callback;
        this.extras = extras;
        // The client is required. A null client throws NullPointerException after the other fields
        // are set, so no instance is returned.
        this.client = Objects.requireNonNull(client);
    }
}
