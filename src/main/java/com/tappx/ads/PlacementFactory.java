/*
 * Supplies the registry with a new request dispatcher on each create call, wired with the owner's
 * dispatcher dependency.
 */
package com.tappx.ads;

public final class PlacementFactory implements ProviderRegistry.ProviderFactory {
    public final AppComponents owner;

    public PlacementFactory(AppComponents owner) {
        this.owner = owner;
    }

    @Override
    public final Object create() {
        return new AdRequestDispatcher(AppComponents.getDispatcherDependency(this.owner));
    }
}
