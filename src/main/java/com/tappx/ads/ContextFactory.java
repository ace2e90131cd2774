/*
 * Supplies a LazyValue2 with a ContextWrapper2 built around the ServiceLocator2's context; each
 * create call makes a new wrapper.
 */
package com.tappx.ads;

public final class ContextFactory implements LazyValue2.Factory {

    public final ServiceLocator2 owner;

    public ContextFactory(ServiceLocator2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object create() {
        return new ContextWrapper2(ServiceLocator2.getContext(owner));
    }
}
