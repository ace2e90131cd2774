/*
 * Keeps one process-wide creative type, starting as UNKNOWN; volatile makes a write on one thread
 * visible to reads on others.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public abstract class ConsentHolder {
    public static volatile CreativeType creativeType = CreativeType.UNKNOWN;
}
