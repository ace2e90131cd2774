/*
 * Supplies a LazyValue2 with a new AdContext built from the ServiceLocator2's config, session and
 * application context.
 */
package com.tappx.ads;

public final class TappxContextFactory implements LazyValue2.Factory {

    public final ServiceLocator2 owner;

    public TappxContextFactory(ServiceLocator2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object create() {
        // The application context is taken from the locator's context, so the AdContext holds the
        // process-wide context rather than that context object itself.
        return new AdContext(
          ServiceLocator2.getContext(owner).getApplicationContext(),
          ServiceLocator2.getConfig(owner),
          ServiceLocator2.getSession(owner)
        );
    }
}
