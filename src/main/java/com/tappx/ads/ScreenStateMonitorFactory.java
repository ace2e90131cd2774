/*
 * Supplies a LazyValue2 with a ScreenStateMonitor built on the ServiceLocator2's context; each
 * create call builds a new monitor.
 */
package com.tappx.ads;

public final class ScreenStateMonitorFactory implements LazyValue2.Factory {

    public final ServiceLocator2 owner;

    public ScreenStateMonitorFactory(ServiceLocator2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object create() {
        return new ScreenStateMonitor(ServiceLocator2.getContext(owner));
    }
}
