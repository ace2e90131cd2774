/*
 * Bundles four related objects so that one of two static Ei methods can later run with all of
 * them. The fields are passed in the order they were given.
 */
package app.dispatch2;

import com.inmobi.media.Ei;
import com.inmobi.media.Fi;
import com.inmobi.media.Jo;
import com.inmobi.media.Yi;
import com.inmobi.media.xi;

public final class PairDispatchRunnable implements Runnable {
    public final int kind;
    public final Jo source;
    public final Yi event;
    public final Fi listener;
    public final xi config;

    public PairDispatchRunnable(Jo source, Yi event, Fi listener, xi config, int kind) {
        this.kind = kind;
        this.source = source;
        this.event = event;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public final void run() {
        // Kind 0 calls b and every other kind calls a. Both receive source, event, listener and
        // config unchanged.
        switch (kind) {
            case 0: Ei.b((Jo) source, (Yi) event, (Fi) listener, (xi) config); return;
            default: Ei.a((Jo) source, (Yi) event, (Fi) listener, (xi) config); return;
        }
    }
}
