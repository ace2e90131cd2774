/*
 * Holds one shared static instance whose registry is a single AdObjectCache.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

public final class RegistryHolder {

    public static final RegistryHolder shared = new RegistryHolder();
    public final AdObjectCache registry = new AdObjectCache<>();

}
