package com.elbeno.elvizo.inter;

/**
 * Show results of an interstitial: shown and closed, or failed to load or show.
 */
public interface adShowCallBack {
    void adShown(boolean shown);

    void adFailed(boolean failed);
}
