/*
 * Holds a context and a mode so that one object can serve either as a runnable SdkStarter step or
 * as a lazy source of BuildInfo.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.utils.ThrowableRunnable;
import io.bidmachine.utils.lazy.LazyValue;

public final class InitTask implements ThrowableRunnable, LazyValue {

    public final int mode;
    public final Context context;

    public InitTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void run() {
        // Mode 0 runs performInit, and every other mode runs performLoad.
        switch (mode) {
            case 0:
                SdkStarter.performInit(context);
                break;
            default:
                SdkStarter.performLoad(context);
                break;
        }
    }

    @Override
    public Object get() {
        // Ignores mode and builds BuildInfo from the context on each call.
        return BuildInfo.from(context);
    }

}
