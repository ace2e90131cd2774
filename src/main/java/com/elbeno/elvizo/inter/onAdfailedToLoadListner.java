package com.elbeno.elvizo.inter;

/**
 * Load results of an interstitial: ready, failed (once per failed try), and closed after showing.
 */
public interface onAdfailedToLoadListner {
    void onSuccess();

    void onAdFailedToLoad();

    void adClose();
}
