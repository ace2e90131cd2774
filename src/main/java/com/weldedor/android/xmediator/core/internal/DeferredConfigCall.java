/*
 * Holds a store listener, a nullable Boolean flag and an AdInstanceCache, and on invoke hands all
 * three, in that order, to either applyConfig or resetConfig on AdInstanceCache.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredConfigCall implements Function0 {
    public final int selector;
    public final PromiseInstanceStore.PromiseStoreListener config;
    /**
     * Boxed Boolean, so it may be null; it is passed on unchanged and never unboxed in this class.
     */
    public final Boolean enabled;
    public final AdInstanceCache owner;

    public DeferredConfigCall(PromiseInstanceStore.PromiseStoreListener config, Boolean enabled, AdInstanceCache owner, int selector) {
        this.selector = selector;
        this.config = config;
        this.enabled = enabled;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Selector 0 applies the config; any other value resets it with the same three arguments.
        switch (selector) {
            case 0:
                return AdInstanceCache.applyConfig(config, enabled, owner);
            default:
                return AdInstanceCache.resetConfig(config, enabled, owner);
        }
    }
}
