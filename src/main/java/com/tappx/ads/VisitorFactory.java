/*
 * Creates an AdContext2 for the registry on every call, built from the owner's executor and its
 * two other dependencies.
 */
package com.tappx.ads;

public final class VisitorFactory implements ProviderRegistry.ProviderFactory {
    public final AppComponents owner;

    public VisitorFactory(AppComponents owner) {
        this.owner = owner;
    }

    @Override
    public final Object create() {
        final AppComponents owner = this.owner;
        return new AdContext2(owner.getExecutor(), AppComponents.getPrimaryDependency(owner), AppComponents.getSecondaryDependency(owner));
    }
}
