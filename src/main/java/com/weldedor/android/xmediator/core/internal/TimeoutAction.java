/*
 * Holds an AdapterLoader2 and a WaterfallInstanceResolutionInfo and, when invoked, forwards both
 * to one of five static AdapterLoader2 methods. Only the index decides which one runs; the timeout
 * call is just case 1 among them.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class TimeoutAction implements Function0 {
    public final AdapterLoader2 adapterLoader;
    public final int index;
    public final WaterfallInstanceResolutionInfo instance;

    public TimeoutAction(AdapterLoader2 adapterLoader, WaterfallInstanceResolutionInfo instance, int i) {
        this.index = i;
        this.adapterLoader = adapterLoader;
        this.instance = instance;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 3 are explicit, and 4 or any unlisted index goes to
        // instanceDiscardedMessage. A wrong index therefore produces that call rather than an
        // error.
        switch (this.index) {
            case 0:
                return AdapterLoader2.instanceLoadingMessage(this.adapterLoader, this.instance);
            case 1:
                return AdapterLoader2.instanceTimeoutMessage(this.adapterLoader, this.instance);
            case 2:
                return AdapterLoader2.instanceLoadedMessage(this.adapterLoader, this.instance);
            case 3:
                return AdapterLoader2.instanceFailedMessage(this.adapterLoader, this.instance);
            default:
                return AdapterLoader2.instanceDiscardedMessage(this.adapterLoader, this.instance);
        }
    }
}
