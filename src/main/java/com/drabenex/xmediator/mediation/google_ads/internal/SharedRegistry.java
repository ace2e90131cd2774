/*
 * Gives the whole process one shared AdObjectCache, reached through the static instance field.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

public final class SharedRegistry {
    public static final SharedRegistry instance = new SharedRegistry();

    public final AdObjectCache entries = new AdObjectCache<>();
}
