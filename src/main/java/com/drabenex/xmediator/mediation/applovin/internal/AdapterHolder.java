/*
 * Holds one AppOpenAdapterImpl, fixed at construction.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public final class AdapterHolder {
    public final AppOpenAdapterImpl adapter;

    public AdapterHolder(AppOpenAdapterImpl appOpenAdapterImpl) {
        this.adapter = appOpenAdapterImpl;
    }
}
