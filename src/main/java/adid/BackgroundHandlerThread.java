/*
 * A named handler thread that lazily creates a single Handler bound to its own looper.
 */
package adid;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundHandlerThread extends HandlerThread {
    public Handler handler;

    public BackgroundHandlerThread(String name) {
        super(name);
    }

    public final Handler getHandler() {
        Handler handler;
        // Synchronized so concurrent callers share one Handler; call this only after start(),
        // because getLooper needs a running thread.
        synchronized (this) {
            if (this.handler == null) {
                this.handler = new Handler(getLooper());
            }
            handler = this.handler;
        }
        return handler;
    }
}
