/*
 * Holds one AdContext, fixed at construction, as a ContextAware implementation.
 */
package com.tappx.ads;

public final class AdContextHolder implements ContextAware {

    public final AdContext adContext;

    public AdContextHolder(AdContext adContext) {
        this.adContext = adContext;
    }
}
