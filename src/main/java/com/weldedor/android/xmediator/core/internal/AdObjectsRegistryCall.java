/*
 * Defers one of two static AdObjectsRegistry helpers behind a no-argument Function0, so the chosen
 * helper runs with the captured registry only when invoke is called.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class AdObjectsRegistryCall implements Function0 {
    public final int selector;
    public final AdObjectsRegistry owner;

    public AdObjectsRegistryCall(AdObjectsRegistry owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Selector 0 picks the loaded-objects log helper; every other value, not just 1, falls
        // through to the state helper.
        switch (selector) {
            case 0:
                return AdObjectsRegistry.loadedAdObjectsLog$lambda$2(owner);
            default:
                return AdObjectsRegistry.loadedAdObjectsState$lambda$0(owner);
        }
    }
}
