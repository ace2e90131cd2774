/*
 * Lets callers choose an adapter type by asking supports, then calling create.
 */
package com.tappx.ads;

/**
 * Builds the adapter for the ads it supports.
 */
public interface InterstitialAdapterFactory {
    InterstitialAdapterBase create();

    boolean supports(Ad ad);
}
