/*
 * Declares a single-method callback that takes a GetBidsContinuation and returns an untyped
 * Object.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public interface AdResultCallback {
    Object handle(GetBidsContinuation getBidsContinuation);
}
