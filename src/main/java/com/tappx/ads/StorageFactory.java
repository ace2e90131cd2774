/*
 * Gives the registry a response loader bound to the owner's current settings, creating a new one
 * on each call.
 */
package com.tappx.ads;

public final class StorageFactory implements ProviderRegistry.ProviderFactory {
    public final AppComponents owner;

    public StorageFactory(AppComponents owner) {
        this.owner = owner;
    }

    @Override
    public final Object create() {
        final AppComponents owner = this.owner;
        final Settings settings = owner.getSettings();
        return new ResponseLoader(settings);
    }
}
