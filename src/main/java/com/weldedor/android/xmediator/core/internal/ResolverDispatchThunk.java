/*
 * Binds a WaterfallInstanceResolver and another Function0 into a no-argument function. Invoke
 * passes both to startResolution for index 0, or to finishResolution for any other index.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ResolverDispatchThunk implements Function0 {
    /**
     * Passed on to the resolver methods and never invoked by this class itself.
     */
    public final Function0 function;
    public final int index;
    public final WaterfallInstanceResolver resolver;

    public ResolverDispatchThunk(WaterfallInstanceResolver resolver, Function0 function0, int i) {
        this.index = i;
        this.resolver = resolver;
        this.function = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return WaterfallInstanceResolver.startResolution(this.resolver, this.function);
            default:
                return WaterfallInstanceResolver.finishResolution(this.resolver, this.function);
        }
    }
}
