package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Waits until invoke to create through an InstanceFactory, calling createPrimary or
 * createSecondary with the captured factory; each invoke calls the chosen creator again.
 */
public final class InstanceFactoryCall implements Function0 {
    public final int selector;
    public final InstanceFactory owner;

    public InstanceFactoryCall(InstanceFactory owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects createPrimary; everything else selects createSecondary.
        switch (selector) {
            case 0:
                return InstanceFactory.createPrimary(owner);
            default:
                return InstanceFactory.createSecondary(owner);
        }
    }
}
